/*
 * Edits the one Realm filter record whose type is "common" and opens the offers it matches. On
 * create the record is fetched or made, optionally overwritten from a search link, and given to
 * both CriterionAdapter lists, so the destination and thematic lists work on the same object. The
 * apply button, or a link on first creation, starts FilterResultActivity, which takes no extras
 * and reads that same record. FilterResultActivity also calls getCommonFilter and setFromLink
 * directly, so both are static and need no activity.
 */
package com.syvovan.app.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.adapters.CriterionAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.utils.WrappingLinearLayoutManager;

import io.realm.Realm;

/**
 * The offers' filter (the "common" Filter, made on first use): destinations and thematics to tick,
 * then its results. A search link ("uri" extra) sets the filter to its destination and thematic
 * parameters first.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatButton applyFiltersBtn;
    /**
     * The managed Realm object from getCommonFilter, shared with both criterion lists.
     */
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbar = findViewById(R.id.filter_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(R.string.filter_title);

        filter = getCommonFilter();
        // The link is applied only on first creation: the extra stays on the intent after a
        // restore, and applying it again would wipe the ticks made since and reopen the results.
        String uri = savedInstanceState == null ? getIntent().getStringExtra("uri") : null;
        if (uri != null) {
            setFromLink(filter, Uri.parse(uri));
        }

        RecyclerView destinationList = findViewById(R.id.destinationList);
        // Nested scrolling off plus a wrapping layout manager let the list size to its content
        // instead of scrolling on its own.
        destinationList.setNestedScrollingEnabled(false);
        destinationList.setLayoutManager(new WrappingLinearLayoutManager(this));
        destinationList.setAdapter(new CriterionAdapter(filter, ProductHelper.getDestinationsWithProducts(), true));

        RecyclerView thematicList = findViewById(R.id.thematicList);
        thematicList.setNestedScrollingEnabled(false);
        thematicList.setLayoutManager(new WrappingLinearLayoutManager(this));
        thematicList.setAdapter(new CriterionAdapter(filter, ProductHelper.getThematicsWithProducts()));

        applyFiltersBtn = findViewById(R.id.applyFiltersBtn);
        applyFiltersBtn.setOnClickListener(this);

        // a link goes straight to its results
        if (uri != null) {
            // The lists are already set up, so coming back from the results shows the link's
            // criteria ticked.
            showResults();
        }
    }

    /** The "common" filter that ProductHelper's filtered products read; made empty when missing. */
    static Filter getCommonFilter() {
        Realm realm = ProductHelper.getRealm();
        // findFirst takes the first match; a new record is created only when none exists, so this
        // code path keeps at most one of its own.
        Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        if (filter == null) {
            // Creation and the type write share one transaction, so the record is committed
            // already typed as "common".
            realm.beginTransaction();
            filter = realm.createObject(Filter.class);
            filter.setType("common");
            realm.commitTransaction();
        }
        return filter;
    }

    /** Sets the filter to the link's "destination" and "thematic" codes (comma-separated). */
    static void setFromLink(Filter filter, Uri link) {
        Realm realm = ProductHelper.getRealm();
        // One transaction covers the clears and the adds, so the old criteria are replaced as a
        // whole; a link with neither parameter leaves the filter empty.
        realm.beginTransaction();
        filter.getDestinations().clear();
        filter.getThematics().clear();
        String destinations = link.getQueryParameter("destination");
        if (destinations != null) {
            // Unknown codes are skipped: "destination=A,ZZ" with only A stored leaves one
            // destination. Nothing removes repeats, so "A,A" adds A twice.
            for (String code : destinations.split(",")) {
                Destination destination = realm.where(Destination.class).equalTo("valueCode", code).findFirst();
                if (destination != null) filter.getDestinations().add(destination);
            }
        }
        String thematics = link.getQueryParameter("thematic");
        if (thematics != null) {
            for (String code : thematics.split(",")) {
                Thematic thematic = realm.where(Thematic.class).equalTo("valueCode", code).findFirst();
                if (thematic != null) filter.getThematics().add(thematic);
            }
        }
        realm.commitTransaction();
    }

    @Override
    public void onClick(View v) {
        if (v == applyFiltersBtn) {
            showResults();
        }
    }

    void showResults() {
        // No extras are passed, since the results screen reads the common filter itself; the
        // filter has to be stored before this call.
        startActivity(new Intent(this, FilterResultActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }
}
