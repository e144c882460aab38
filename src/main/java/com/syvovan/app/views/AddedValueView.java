/*
 * Binds one text view in a RecyclerView row to one of three models. An added value is shown as
 * plain text and a condition as HTML. A recommended activity's description is shown as HTML after
 * ContentHelper.parseURL rewrites it, with link taps enabled. Each update replaces the whole text.
 */
package com.syvovan.app.views;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ContentHelper;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.RecommendedActivity;

public class AddedValueView extends RecyclerView.ViewHolder {

    TextView text;

    public AddedValueView(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.addedValueText);
    }

    public void update(AddedValue addedValue)
    {
        text.setText(addedValue.getValue());
    }

    public void update(Condition condition) {
        text.setText(Html.fromHtml(condition.getValue()));
    }

    /**
     * parseURL runs three times: twice only for the debug logs of the raw and converted text, then
     * once for display. LinkMovementMethod is what makes anchors in the parsed HTML respond to
     * taps.
     */
    public void update(RecommendedActivity recommendedActivity) {
        String value = recommendedActivity.getDescription();
        Log.d("AddedValueView","Before : "+value);
        Log.d("AddedValueView","After : "+ ContentHelper.parseURL(value));
        text.setText(Html.fromHtml(ContentHelper.parseURL(value)));
        text.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
