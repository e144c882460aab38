/*
 * Binds one meal plan row of a booking screen and keeps its checkbox in step with the plan
 * selected in the BookRequest. update fills the name and prices from the MealPlan and shows the
 * adult and child breakdown only when it applies. It also syncs the checkbox without firing
 * callbacks. onCheckedChanged then reports user taps to BookHelper as the new selection, and
 * onClick opens the plan's HTML description in a dialog. The holder keeps the last bound plan and
 * request in fields, so both callbacks act on whatever update bound most recently.
 */
package com.syvovan.app.views;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.MealPlan;

public class MealPlanItemView extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set by update and read by onClick and onCheckedChanged; null until the first bind.
     */
    MealPlan mealPlan;
    BookRequest bookRequest;

    TextView name;
    TextView price;

    TextView adultLabel;
    TextView childLabel;

    TextView adultPrice;
    TextView childPrice;

    CheckBox checkbox;
    ImageView mealPlanShowDescriptionBtn;

    public MealPlanItemView(@NonNull View itemView) {
        super(itemView);
        checkbox = itemView.findViewById(R.id.mealPlanCheckbox);
        name = itemView.findViewById(R.id.mealPlanName);
        price = itemView.findViewById(R.id.mealPlanPrice);
        adultLabel = itemView.findViewById(R.id.mealPlanAdultLabel);
        childLabel = itemView.findViewById(R.id.mealPlanChildLabel);
        adultPrice = itemView.findViewById(R.id.mealPlanAdultPrice);
        childPrice = itemView.findViewById(R.id.mealPlanChildPrice);
        mealPlanShowDescriptionBtn = itemView.findViewById(R.id.mealPlanShowDescriptionBtn);
    }

    public void update(BookRequest bookRequest, MealPlan mealPlan) {
        this.bookRequest = bookRequest;
        this.mealPlan = mealPlan;

        name.setText(mealPlan.getName());
        // The headline price always uses the adult per-night price, with the currency symbol
        // looked up from the request's currency.
        price.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, mealPlan.getAdultPerNightPrice(), UserHelper.getCurrencySymbol(bookRequest.getCurrency())));

        // The adult and child breakdown shows only when the request has at least one child and the
        // plan has a positive child price. A request with 0 children, or a plan with child price
        // 0, hides all four views.
        if (bookRequest.getChildren() > 0 && mealPlan.getChildPerNightPrice() > 0){
            adultLabel.setVisibility(View.VISIBLE);
            childLabel.setVisibility(View.VISIBLE);
            adultPrice.setVisibility(View.VISIBLE);
            childPrice.setVisibility(View.VISIBLE);
            adultPrice.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, mealPlan.getAdultPerNightPrice(), UserHelper.getCurrencySymbol(bookRequest.getCurrency())));
            childPrice.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, mealPlan.getChildPerNightPrice(), UserHelper.getCurrencySymbol(bookRequest.getCurrency())));
        } else {
            adultLabel.setVisibility(View.GONE);
            childLabel.setVisibility(View.GONE);
            adultPrice.setVisibility(View.GONE);
            childPrice.setVisibility(View.GONE);
        }

        // getDescription must not be null here. An empty description hides the button with
        // INVISIBLE, which keeps its space in the row, and drops the listener so a recycled row
        // can't open a dialog for an earlier plan.
        if (mealPlan.getDescription().length() > 0){
            mealPlanShowDescriptionBtn.setVisibility(View.VISIBLE);
            mealPlanShowDescriptionBtn.setOnClickListener(this);
        } else {
            mealPlanShowDescriptionBtn.setVisibility(View.INVISIBLE);
            mealPlanShowDescriptionBtn.setOnClickListener(null);
        }

        boolean isChecked = checkbox.isChecked();
        // A plan counts as selected when its code matches the selected plan's code, ignoring case;
        // with no selected plan the box is unchecked.
        boolean isMealPlanSelected = bookRequest.getSelectedMealPlan() != null &&
                bookRequest.getSelectedMealPlan().getCode().equalsIgnoreCase(mealPlan.getCode());

        // The listener is removed before setChecked so that syncing a recycled row doesn't run
        // onCheckedChanged and push a selection change to BookHelper while binding. It is attached
        // again afterwards in every case.
        if (isChecked != isMealPlanSelected){
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(isMealPlanSelected);
        }
        checkbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mealPlanShowDescriptionBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(), R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.book_meal_plan_description);
            // The description is HTML, rendered into styled text for the dialog body.
            builder.setMessage(Html.fromHtml(mealPlan.getDescription()));
            builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking passes this plan to BookHelper as the selection; unchecking passes null, which
        // clears it.
        BookHelper.getInstance().selectMealPlan(b ? mealPlan : null);
    }
}
