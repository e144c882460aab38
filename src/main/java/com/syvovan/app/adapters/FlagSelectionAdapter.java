/*
 * Feeds a language spinner. The closed spinner shows only a flag, and the dropdown shows the flag,
 * the language name and a check mark on the language that matches the device locale. Flags are
 * chosen by position, French for 0 and English for 1, while labels come from the array, so the
 * array order must match the flags. A fresh view is inflated on every call, and convertView is not
 * reused.
 */
package com.syvovan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syvovan.app.R;

import java.util.Locale;

public class FlagSelectionAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

    Context context;
    String[] languages;

    LayoutInflater inflater;
    /**
     * Captured once at construction, so a later locale change does not move the check mark in this
     * adapter.
     */
    Locale currentLocale;

    public class ViewHolder {
        public ImageView flag;
        public ImageView selected;
        public TextView country;
    }

    public FlagSelectionAdapter(Context context, String[] languages) {
        super(context, R.layout.item_flag, languages);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.languages = languages;
        currentLocale = Locale.getDefault();
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_flag, parent, false);

        holder.flag = (ImageView)convertView.findViewById(R.id.flag);

        // Positions beyond 1 set no flag here, leaving whatever the layout itself shows.
        switch (position) {
            case 0:
                holder.flag.setImageResource(R.drawable.flag_fr);
                break;
            case 1:
                holder.flag.setImageResource(R.drawable.flag_en);
                break;
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_flag_txt, parent, false);

        holder.flag = (ImageView)convertView.findViewById(R.id.flag);
        holder.selected = (ImageView)convertView.findViewById(R.id.selected);
        holder.country = (TextView) convertView.findViewById(R.id.country);
        holder.country.setText(languages[position]);

        switch (position) {
            case 0:
                holder.flag.setImageResource(R.drawable.flag_fr);
                // Language codes are compared ignoring case. For example, a default locale of
                // fr_CA shows the mark on row 0 and hides it on row 1.
                if (currentLocale.getLanguage().equalsIgnoreCase("fr"))
                    holder.selected.setVisibility(View.VISIBLE);
                else
                    holder.selected.setVisibility(View.GONE);
                break;
            case 1:
                holder.flag.setImageResource(R.drawable.flag_en);
                if (currentLocale.getLanguage().equalsIgnoreCase("en"))
                    holder.selected.setVisibility(View.VISIBLE);
                else
                    holder.selected.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
