/*
 * Row holder for a place result that shows its label, country and result count. Row taps are
 * forwarded to the listener supplied at bind time. The list marker picto is set once in the
 * constructor because it does not vary per row.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Place;

public class AntidotPlaceView extends RecyclerView.ViewHolder {

    OnClickListener listener;
    Place antidotPlace;
    TextView label;
    TextView country;
    ImageView picto;
    TextView resultCount;

    public AntidotPlaceView(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.antidotPlaceLabel);
        country = itemView.findViewById(R.id.antidotPlaceCountry);
        picto = itemView.findViewById(R.id.antidotPicto);
        resultCount = itemView.findViewById(R.id.antitdotResultCount);

        picto.setImageResource(R.drawable.marker_list);
    }

    public void update(Place antidotPlace, OnClickListener listener) {
        this.antidotPlace = antidotPlace;
        this.listener = listener;
        this.label.setText(antidotPlace.getLabel());
        this.country.setText(antidotPlace.getCountry());
        // Appending an empty string makes the count a CharSequence, so the text overload is used
        // instead of setText(int), which would look up a string resource.
        this.resultCount.setText(antidotPlace.getCount()+"" );

        // A new click listener is attached on each bind. It reads the fields at tap time, so it
        // reports the place and listener from the latest update.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntidotPlaceView.this.listener.onAntidotPlaceClicked(AntidotPlaceView.this.antidotPlace);
            }
        });
    }

    public interface OnClickListener {
        void onAntidotPlaceClicked(Place place);
    }
}
