/*
 * Shows the customer service phone numbers as a vertical list and hands a tapped number to the
 * dialer. onCreate applies the user's language, builds the toolbar with a white back arrow, then
 * reads the numbers once into a JSONArray that an inline adapter binds row by row. Each
 * PhoneItemView receives this activity as its listener and reports a tap through onPhoneClicked
 * with the number as a string.
 */
package com.syvovan.app.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.views.PhoneItemView;

import org.json.JSONArray;

/**
 * Contact us: the customer service's phone numbers for the user's language (UserHelper.getPhones), a
 * number opens the dialer.
 */
public class ContactActivity extends AppCompatActivity implements PhoneItemView.PhoneClickedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated and the title is set.
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_contact);

        Toolbar toolbar = findViewById(R.id.contact_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP keeps the arrow's shape and paints its pixels white.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition has to follow finish directly to replace the default
                // exit animation.
                finish();
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(R.string.menu_contact_us);

        // Final because the anonymous adapter captures it; it is read once, so the list does not
        // follow later changes to the stored phones.
        final JSONArray phones = UserHelper.getPhones(this);
        RecyclerView phoneList = findViewById(R.id.phone_list);
        phoneList.setLayoutManager(new LinearLayoutManager(this));
        phoneList.setAdapter(new RecyclerView.Adapter<PhoneItemView>() {
            @NonNull
            @Override
            public PhoneItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PhoneItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PhoneItemView holder, int position) {
                // optJSONObject returns null instead of throwing when the entry at this position
                // is not an object, so the holder can be given null.
                holder.update(phones.optJSONObject(position), ContactActivity.this);
            }

            @Override
            public int getItemCount() {
                // A null array gives zero rows instead of a crash on length().
                return phones == null ? 0 : phones.length();
            }
        });
    }

    @Override
    public void onPhoneClicked(String phoneStr) {
        // ACTION_DIAL only fills in the dialer, it does not place the call, so no call permission
        // is needed; for example "123" becomes the URI tel:123.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr)));
    }
}
