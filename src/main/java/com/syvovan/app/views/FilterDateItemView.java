/*
 * Binds one radio-style row of a date filter list, where a null date stands for the "anytime"
 * option. update sets the label and checks the radio when the row's date is the same calendar day
 * as the selected date, or when both are null. A tap checks the radio and forwards the row's date,
 * possibly null, to the listener given through setOnDateSelectedListener.
 */
package com.syvovan.app.views;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.FilterDateAdapter;
import com.syvovan.app.helpers.UserHelper;

import java.util.Date;

public class FilterDateItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
    Date theDate;
    RadioButton selectionButton;
    TextView date;
    RelativeLayout dateLayout;
    FilterDateAdapter.OnDateSelectedListener onDateSelectedListener;

    public FilterDateItemView(View itemView) {
        super(itemView);

        dateLayout = (RelativeLayout) itemView.findViewById(R.id.dateLayout);
        date = (TextView) itemView.findViewById(R.id.theDate);
        selectionButton = (RadioButton) itemView.findViewById(R.id.dateRadio);
    }

    public void setOnDateSelectedListener(FilterDateAdapter.OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void update(Date theDate, Date selectedDate) {
        this.theDate = theDate;

        if(theDate == null) {
            // A null date is the anytime row, labelled from the filter_tonight_anytime string.
            this.date.setText(R.string.filter_tonight_anytime);
        } else {
            String formattedDate = UserHelper.getFilterTonightFormatter(App.getCurrentApp()).format(theDate);
            this.date.setText(formattedDate);
        }

        // The click target is the whole row layout, not the radio button.
        dateLayout.setOnClickListener(this);

        // The radio cannot take taps itself, so its checked state changes only through update and
        // onClick.
        selectionButton.setClickable(false);

        if(theDate == null && selectedDate == null) {
            // With no date selected, the anytime row is the checked one.
            selectionButton.setChecked(true);
        } else if(selectedDate != null && theDate != null && theDate.getDate() == selectedDate.getDate()
                && theDate.getMonth() == selectedDate.getMonth() && theDate.getYear() == selectedDate.getYear()) {
            // Day, month and year are compared, so only the same calendar day matches.
            selectionButton.setChecked(true);
        } else {
            // Unchecked explicitly because a recycled holder keeps the state of its previous row.
            selectionButton.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only this row is checked here; other rows change their state only when update binds them
        // again.
        selectionButton.setChecked(true);
        Log.d("FilterDateItemView", "onClick on Date triggered");
        if (this.onDateSelectedListener != null){
            Log.d("FilterDateItemView", "onDateSelectedListener is not null");
            // theDate is null for the anytime row, so the listener receives null for that choice.
            onDateSelectedListener.onDateSelected(this.theDate);
        }
    }
}
