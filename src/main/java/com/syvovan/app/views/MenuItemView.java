/*
 * Holds one text row that can show an AddedValue, a Condition or a MenuItem. Only the MenuItem
 * binding stores the item and makes the whole row clickable, forwarding taps to the item's
 * performMenuItemClick.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.MenuItem;

public class MenuItemView extends RecyclerView.ViewHolder {

    MenuItem item;
    TextView text;

    public MenuItemView(@NonNull View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.menu_item_label);
    }

    public void update(AddedValue addedValue) {
        text.setText(addedValue.getValue());
    }

    public void update(Condition condition) {
        text.setText(condition.getValue());
    }

    public void update(MenuItem item) {
        this.item = item;

        text.setText(item.getLabel());

        // The click reads the item field when tapped, so after a rebind it acts on the latest
        // MenuItem.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuItemView.this.item.performMenuItemClick();
            }
        });
    }
}
