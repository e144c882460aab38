/*
 * A LinearLayout that stays empty after construction until one of its init methods fills it. Each
 * init inflates item_picto_added_value, looks up its header, text and picto children, sets their
 * visibility and content, and appends the inflated row. A second init call appends another row and
 * rebinds the fields to the newest one.
 */
package com.syvovan.app.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.app.R;
import com.syvovan.app.models.AddedValue;

public class AdvantageView  extends LinearLayout {

    /**
     * These point at children of the most recently inflated row only; rows added earlier can't be
     * reached through them.
     */
    RelativeLayout header;
    TextView text;
    ImageView picto;


    public AdvantageView(Context context) {
        super(context);
    }

    public AdvantageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvantageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdvantageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Delegates to the AddedValue overload that takes a picto, passing the check drawable.
     */
    public void init(AppCompatActivity host, AddedValue value)
    {
        init(host, value, R.drawable.check);
    }

    public void initBold(AppCompatActivity host, String value)
    {
        // The row is inflated with a null parent, so the root's layout attributes are ignored and
        // addView gives it default LinearLayout params.
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.item_picto_added_value, null);
        header = view.findViewById(R.id.header);
        text = view.findViewById(R.id.addedValueText);
        picto = view.findViewById(R.id.addedValuePicto);
        header.setVisibility(View.GONE);
        picto.setVisibility(View.GONE);
        // The value is wrapped in a bold tag and parsed as HTML, so any markup already in value is
        // interpreted too. Both the header and the picto are hidden.
        text.setText(Html.fromHtml("<b>"+value+"</b>"));
        addView(view);
    }

    public void initWithEliteHeader(String value, int pictoId, boolean showAdvantage)
    {
        // get layout
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.item_picto_added_value, null);
        header = view.findViewById(R.id.header);
        text = view.findViewById(R.id.addedValueText);
        picto = view.findViewById(R.id.addedValuePicto);
        // showAdvantage only toggles the header; the picto and the plain text are set either way.
        if(showAdvantage) {
            header.setVisibility(View.VISIBLE);
        }
        else {
            header.setVisibility(View.GONE);
        }
        picto.setImageResource(pictoId);
        text.setText(value);
        addView(view);
    }

    /**
     * This overload never looks up or sets the picto, so the layout's own image stays visible and
     * the picto field keeps its earlier value (null on a fresh view).
     */
    public void init(AppCompatActivity host, String value)
    {
        // get layout
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.item_picto_added_value, null);
        header = view.findViewById(R.id.header);
        text = view.findViewById(R.id.addedValueText);
        header.setVisibility(View.GONE);
        text.setText(value);
        addView(view);
    }

    public void init(AppCompatActivity host, AddedValue value, int pictoId)
    {
        // get layout
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.item_picto_added_value, null);
        header = view.findViewById(R.id.header);
        text = view.findViewById(R.id.addedValueText);
        picto = view.findViewById(R.id.addedValuePicto);
        header.setVisibility(View.GONE);
        picto.setImageResource(pictoId);;
        // value is dereferenced without a check, so it must be non-null.
        text.setText(value.getValue());
        addView(view);
    }

    public void init(AppCompatActivity host, String value, int pictoId)
    {
        // get layout
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.item_picto_added_value, null);
        header = view.findViewById(R.id.header);
        text = view.findViewById(R.id.addedValueText);
        picto = view.findViewById(R.id.addedValuePicto);
        header.setVisibility(View.GONE);
        picto.setImageResource(pictoId);;
        text.setText(value);
        addView(view);
    }
}
