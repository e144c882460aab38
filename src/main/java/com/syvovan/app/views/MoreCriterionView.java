/*
 * Shows a more/less toggle row with a label and an arrow drawable. Taps anywhere on the row go to
 * an optional OnMoreCriterionClickListener, which the caller sets separately and which decides
 * what the toggle does.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;

public class MoreCriterionView extends RecyclerView.ViewHolder{

    public interface OnMoreCriterionClickListener {
        void onMoreCriterionClicked();
    }

    TextView label;

    OnMoreCriterionClickListener moreClickListener;

    public MoreCriterionView(@NonNull View view) {
        super(view);
        label = view.findViewById(R.id.moreCriterionlabel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before a listener is set are ignored.
                if (moreClickListener != null){
                    moreClickListener.onMoreCriterionClicked();
                }
            }
        });
    }

    public MoreCriterionView update(boolean isExpanded) {
        // When isExpanded is true the label shows show_more_destinations with arrow_down on its
        // right side; when false it shows show_less_destinations with arrow_up. Returns this so
        // callers can chain setOnMoreCriterionClickListener.
        label.setText(isExpanded ? R.string.show_more_destinations : R.string.show_less_destinations);
        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.arrow_down : R.drawable.arrow_up, 0);
        return this;
    }

    public void setOnMoreCriterionClickListener(OnMoreCriterionClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
