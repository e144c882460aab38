/*
 * Renders a mixed list of added-value Realm objects in a RecyclerView, picking one of two row
 * layouts for each item by its runtime class. getItemViewType sends PictoAddedValue and
 * BookDontMiss items to the pictogram row and every other item to the plain row.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder checks the item's class
 * again to call the right update overload. The list and activity are kept as given and read on
 * each call.
 */
package com.syvovan.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.PictoAddedValue;
import com.syvovan.app.models.RecommendedActivity;
import com.syvovan.app.views.AddedValueView;
import com.syvovan.app.views.PictoAddedValueView;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AddedValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Items of several model classes share this one list; positions index it directly, so the row
     * count is its size.
     */
    RealmList<? extends RealmObject> addedValues;
    /**
     * Handed only to the pictogram holder.
     */
    Activity activity;

    public AddedValueAdapter(RealmList<? extends RealmObject> addedValues, Activity activity)
    {
        this.addedValues = addedValues;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position)
    {
        // View type 0 is the pictogram row and 1 is the plain row; onCreateViewHolder relies on
        // exactly these two values.
        if (addedValues.get(position) instanceof PictoAddedValue || addedValues.get(position) instanceof BookDontMiss)
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
            return new PictoAddedValueView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picto_added_value, parent, false), activity);
        else
            return new AddedValueView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_value, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof PictoAddedValueView)
        {
            if (addedValues.get(position) instanceof PictoAddedValue)
                ((PictoAddedValueView)holder).update((PictoAddedValue)addedValues.get(position));
            else if (addedValues.get(position) instanceof BookDontMiss)
                        ((PictoAddedValueView)holder).update((BookDontMiss)addedValues.get(position));
        }
        else if (holder instanceof AddedValueView)
        {
            // In the plain row, any item that is neither a Condition nor a RecommendedActivity is
            // cast to AddedValue, so it must be one or the cast throws ClassCastException.
            if (addedValues.get(position) instanceof Condition)
                ((AddedValueView)holder).update((Condition) addedValues.get(position));
            else if (addedValues.get(position) instanceof RecommendedActivity)
                ((AddedValueView)holder).update((RecommendedActivity)addedValues.get(position));
            else
                ((AddedValueView)holder).update((AddedValue)addedValues.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        return addedValues.size();
    }
}
