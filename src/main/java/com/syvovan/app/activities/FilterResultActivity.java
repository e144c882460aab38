/*
 * Lists the offers matched by the shared "common" filter in a ProductCollectionFragment. A
 * "thematic" extra first narrows that filter to one thematic by passing a one-parameter link to
 * FilterActivity.setFromLink, which also empties its destinations. Without the extra the filter is
 * only made to exist before the fragment reads it.
 */
package com.syvovan.app.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvovan.app.R;
import com.syvovan.app.fragments.ProductCollectionFragment;

/**
 * The offers of the "common" filter (list or map, as the display mode says). A "thematic" extra sets
 * the filter to that thematic alone first.
 */
public class FilterResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);

        Toolbar toolbar = findViewById(R.id.filter_result_toolbar);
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

        String thematic = getIntent().getStringExtra("thematic");
        if (thematic != null) {
            // For thematic "X" the built URI's query is thematic=X, so setFromLink clears both
            // lists and adds the matching thematic; a value holding commas is split into several
            // codes. This runs on every creation, restores included.
            FilterActivity.setFromLink(FilterActivity.getCommonFilter(), new Uri.Builder().appendQueryParameter("thematic", thematic).build());
        } else {
            // Called for its side effect alone: it creates the empty common filter when none
            // exists.
            FilterActivity.getCommonFilter();
        }

        if (savedInstanceState == null) {
            // getFragmentManager is the framework manager, which takes android.app fragments, not
            // the support ones.
            getFragmentManager().beginTransaction()
                    .replace(R.id.filter_result_frame, ProductCollectionFragment.createFilteredResultsInstance())
                    .commit();
        }
    }
}
