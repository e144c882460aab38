/*
 * Shows the account menu as a list of MenuItemView rows whose layout depends on each item's type:
 * normal, link, or any other type, which gets the logout layout. The view type computed for each
 * position selects the layout in onCreateViewHolder, and binding hands each row its item.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.activities.MainActivity;
import com.syvovan.app.models.MenuItem;
import com.syvovan.app.views.MenuItemView;

import java.util.ArrayList;

public class  MyAccountMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<MenuItem> menuItems;

    public MyAccountMenuAdapter(MainActivity activity, ArrayList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Type NORMAL maps to 0, LINK maps to 1, and every other type maps to 2. These numbers
        // must match the branches that pick a layout below.
        if (menuItems.get(position).getType() == MenuItem.Type.NORMAL) {
            return 0;
        }
        else if (menuItems.get(position).getType() == MenuItem.Type.LINK) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MenuItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_normal, parent, false));
        }
        else if (viewType == 1) {
            return new MenuItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_alt, parent, false));
        }
        return new MenuItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_logout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All three layouts use the same holder class, so binding is the same for every row.
        if (holder instanceof MenuItemView) {
            ((MenuItemView)holder).update(menuItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
}
