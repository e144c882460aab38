/*
 * Shows a Realm result set of availabilities as a RecyclerView list, with one DatePriceView row
 * per entry, and every row gets the same click listener. The item count and each bound row read
 * the live results directly, so the list matches the result set at the moment of binding.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Availability;
import com.syvovan.app.views.DatePriceView;

import io.realm.RealmResults;

public class DatesAndPricesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RealmResults<Availability> availabilities;
    DatePriceView.OnClickListener listener;

    public DatesAndPricesAdapter(RealmResults<Availability> availabilities, DatePriceView.OnClickListener listener) {
        this.availabilities = availabilities;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DatePriceView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_date_and_price, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only DatePriceView holders are bound, and that is the only kind onCreateViewHolder
        // creates.
        if (holder instanceof DatePriceView) {
            ((DatePriceView)holder).update(availabilities.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return availabilities.size();
    }
}
