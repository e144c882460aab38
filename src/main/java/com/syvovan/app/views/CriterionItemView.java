/*
 * A checkbox row for one filter criterion: a destination, an administrative location or a
 * thematic, bound by one of the three update overloads. Tapping the row toggles that item in the
 * matching list of the Filter inside a Realm write transaction and mirrors the new state in the
 * checkbox. Only adding a destination or a thematic notifies SyvovanApiClient; removals and
 * administrative locations send nothing.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Thematic;

import io.realm.Realm;

public class CriterionItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView name, offerCount;
    CheckBox selected;
    Destination destination;
    AdmLocation admLocation;
    Thematic thematic;

    Filter filter;

    public CriterionItemView(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.destinationName);
        offerCount = itemView.findViewById(R.id.destinationOfferCount);
        selected = itemView.findViewById(R.id.destinationCheck);
        // The checkbox cannot take taps, so the row's click handler is the only way to toggle and
        // the box only displays the state.
        selected.setClickable(false);
        itemView.setOnClickListener(this);
    }

    public void update(Destination destination, Filter filter) {
        this.filter = filter;
        this.destination = destination;
        name.setText(destination.getValueLabel());
        // A "common" filter shows the general product count; any other filter type shows the
        // tonight count, for example "(12)".
        if(filter.getType().equals("common")) {
            offerCount.setText("(" + destination.getProductCount() + ")");
        } else {
            offerCount.setText("(" + destination.getTonightProductCount() + ")");
        }
        // Checked exactly when the filter's destination list already holds this destination.
        selected.setChecked(filter.getDestinations().contains(destination));

    }

    public void update(AdmLocation admLocation, Filter filter) {
        this.filter = filter;
        this.admLocation = admLocation;
        name.setText(admLocation.getValueLabel());
        if(filter.getType().equals("common")) {
            offerCount.setText("(" + admLocation.getProductCount() + ")");
        } else {
            offerCount.setText("(" + admLocation.getTonightProductCount() + ")");
        }
        selected.setChecked(filter.getAdmLocations().contains(admLocation));

    }

    public void update(Thematic thematic, Filter filter) {
        this.filter = filter;
        this.thematic = thematic;
        name.setText(thematic.getValueLabel());
        // Thematics always show the general product count, whatever the filter type.
        offerCount.setText("(" + thematic.getProductCount() + ")");
        selected.setChecked(filter.getThematics().contains(thematic));
    }

    @Override
    public void onClick(View v) {
        // Picks the list to change by which field is non-null, trying destination first, then
        // admLocation, and otherwise using thematic.
        if(destination != null) {
            // The filter's lists are changed between beginTransaction and commitTransaction, as
            // Realm requires for writes. The instance opened here is closed after the commit.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if(filter.getDestinations().contains(destination)) {
                filter.getDestinations().remove(destination);
                selected.setChecked(false);
            }
            else {
                filter.getDestinations().add(destination);
                selected.setChecked(true);
                // Called only when a destination is added, not when one is removed.
                SyvovanApiClient.getInstance().notifyUserFilterDestination(destination, false);
            }
            realm.commitTransaction();
            realm.close();
        } else if(admLocation != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if(filter.getAdmLocations().contains(admLocation)) {
                filter.getAdmLocations().remove(admLocation);
                selected.setChecked(false);
            }
            else {
                filter.getAdmLocations().add(admLocation);
                selected.setChecked(true);
            }
            realm.commitTransaction();
            realm.close();
        } else {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if(filter.getThematics().contains(thematic)) {
                filter.getThematics().remove(thematic);
                selected.setChecked(false);
            }
            else {
                filter.getThematics().add(thematic);
                selected.setChecked(true);
                // Like destinations, only adding a thematic is reported.
                SyvovanApiClient.getInstance().notifyUserFilterThematic(thematic);
            }
            realm.commitTransaction();
            realm.close();
        }
    }
}
