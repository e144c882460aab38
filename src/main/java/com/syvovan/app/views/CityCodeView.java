/*
 * A RecyclerView row that shows a city code's name; a tap passes the bound CityCode to the
 * listener given to update.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.CityCode;

public class CityCodeView extends RecyclerView.ViewHolder {

    TextView label;
    OnClickListener listener;

    CityCode cityCode;

    public CityCodeView(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
    }

    public void update(CityCode cityCode, OnClickListener listener) {
        this.cityCode = cityCode;
        this.listener = listener;
        label.setText(cityCode.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when tapped, so a recycled row reports the CityCode from its
                // latest bind.
                CityCodeView.this.listener.onCityCodeClicked(CityCodeView.this.cityCode);
            }
        });
    }

    public interface OnClickListener {
        void onCityCodeClicked(CityCode cityCode);
    }

}
