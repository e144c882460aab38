/*
 * Lists the meal plans of a booking request, one row per plan. Each row is bound with the request
 * itself as well as its own plan.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.views.MealPlanItemView;

import io.realm.RealmResults;

public class BookMealPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    RealmResults<MealPlan> mealPlans;
    BookRequest bookRequest;

    public BookMealPlanAdapter(BookRequest bookRequest)
    {
        this.bookRequest = bookRequest;
        // An unfiltered query over the request's RealmList, which yields RealmResults holding all
        // its items; it is fetched once here.
        mealPlans = bookRequest.getMealPlans().where().findAll();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new MealPlanItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meal_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The whole request goes to every row together with that row's plan.
        if (holder instanceof MealPlanItemView)
            ((MealPlanItemView)holder).update(bookRequest, mealPlans.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mealPlans.size();
    }
}
