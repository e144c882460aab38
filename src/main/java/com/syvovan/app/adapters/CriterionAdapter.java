/*
 * Lists filter criteria (destinations, administrative locations or thematics), with an optional
 * collapse toggle. When the toggle view is enabled, computeLimit caps the visible criteria at
 * three while collapsed, and getItemCount adds one toggle row after them. Clicking that row flips
 * the collapsed state, recomputes the limit and redraws the list. Without the toggle view, every
 * criterion is shown and there is no extra row. limit is shared by the count, the type choice and
 * the binding, so it must be recomputed whenever the flag changes.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.views.CriterionItemView;
import com.syvovan.app.views.MoreCriterionView;

import io.realm.RealmObject;
import io.realm.RealmResults;

public class CriterionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MoreCriterionView.OnMoreCriterionClickListener
{
    RealmResults<? extends RealmObject> criterions;
    Filter filter;
    /**
     * Whether the collapse toggle row is used at all.
     */
    boolean showMoreDestinationsView;

    /**
     * True means collapsed; the constructor resets it to true.
     */
    boolean showMoreDestinations = true;
    /**
     * Number of criterion rows currently shown, not counting any toggle row.
     */
    int limit;

    public CriterionAdapter(Filter filter, RealmResults<? extends RealmObject> criterions)
    {
        this(filter, criterions, false);
    }

    public CriterionAdapter(Filter filter, RealmResults<? extends RealmObject> criterions, boolean showDestinationsView)
    {
        this.filter = filter;
        this.criterions = criterions;
        this.showMoreDestinationsView = showDestinationsView;
        this.showMoreDestinations = true;
        computeLimit();
    }

    public int computeLimit()
    {
        // When collapsed, 5 criteria give limit 3, 2 give 2 and none give 0; when expanded or
        // without the toggle view, limit is the full size. The new limit is also returned.
        if (showMoreDestinationsView && showMoreDestinations)
        {
            if (criterions.size() > 3)
                limit = 3;
            else if (criterions.size() > 0)
                limit = criterions.size();
            else
                limit = 0;
        }
        else
            limit = criterions.size();

        return  limit;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Rows at or past the limit are the toggle row (type 1).
        if (position < limit)
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
            return new CriterionItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_criterion, parent, false));
        else
            return new MoreCriterionView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_criterion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Criterion rows use the position as an index into criterions. The toggle row instead gets
        // the collapsed flag and this adapter as its click listener, so a click reaches
        // onMoreCriterionClicked.
        if (holder instanceof CriterionItemView)
        {
            RealmObject object = criterions.get(position);

            // Any criterion that is not a Destination or an AdmLocation is cast to Thematic.
            if (object instanceof Destination)
                ((CriterionItemView)holder).update((Destination)criterions.get(position), filter);
            else if (object instanceof  AdmLocation)
                ((CriterionItemView)holder).update((AdmLocation)criterions.get(position), filter);
            else
                ((CriterionItemView)holder).update((Thematic)criterions.get(position), filter);
        }
        else if (holder instanceof  MoreCriterionView)
        {
            ((MoreCriterionView)holder).update(showMoreDestinations).setOnMoreCriterionClickListener(this);
        }

    }

    @Override
    public int getItemCount()
    {
        // The toggle row appears only when limit reaches 3, so fewer than 3 criteria never show
        // it; for example, 5 criteria give 4 rows collapsed and 6 rows expanded.
        if (showMoreDestinationsView && limit >= 3)
            return limit + 1;
        else
            return limit;
    }

    @Override
    public void onMoreCriterionClicked()
    {
        showMoreDestinations = !showMoreDestinations;

        computeLimit();

        // A full refresh, because both the row count and the toggle row's position change.
        notifyDataSetChanged();
    }
}
