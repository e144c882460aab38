/*
 * Shows a country label and a phone number from a JSON object, and hands the number to a
 * PhoneClickedListener when the row is tapped.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;

import org.json.JSONObject;

public class PhoneItemView extends RecyclerView.ViewHolder {

    public interface PhoneClickedListener{
        void onPhoneClicked(String phoneStr);
    }

    LinearLayout root;
    TextView label;
    TextView phone;

    String phoneStr;

    PhoneClickedListener listener;

    public PhoneItemView(@NonNull View itemView) {
        super(itemView);

        root = itemView.findViewById(R.id.phoneRoot);
        label = itemView.findViewById(R.id.label);
        phone = itemView.findViewById(R.id.phone);
    }

    public void update(JSONObject phonePlace, PhoneClickedListener listener) {
        // optString yields an empty string for a missing key, so absent fields show as blank text
        // rather than failing.
        label.setText(phonePlace.optString("country"));
        phone.setText(phonePlace.optString("phone"));

        phoneStr = phonePlace.optString("phone");

        this.listener = listener;

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so it must be non-null. The number
                // passed is the phoneStr stored by the last update.
                PhoneItemView.this.listener.onPhoneClicked(phoneStr);
            }
        });
    }
}
