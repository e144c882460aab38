/*
 * Lists departure city codes from a Realm result set as simple label rows. Each row is a
 * CityCodeView that receives the shared click listener, and position n always shows
 * cityCodes.get(n).
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.views.CityCodeView;

import io.realm.RealmResults;

public class DepartureCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RealmResults<CityCode> cityCodes;
    CityCodeView.OnClickListener listener;

    public DepartureCityAdapter(RealmResults<CityCode> cityCodes, CityCodeView.OnClickListener listener) {
        this.cityCodes = cityCodes;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same simple label layout, and viewType is ignored because only one
        // kind of row exists.
        return new CityCodeView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_simple_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityCodeView) {
            ((CityCodeView)holder).update(cityCodes.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return cityCodes.size();
    }
}
