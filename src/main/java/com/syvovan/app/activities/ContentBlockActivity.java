/*
 * Shows one named content block of a product as a list. The product comes from the intent's uid
 * extra, and the block is the product's block whose name equals the intent's name extra.
 * ContentBlockAdapter renders the block, and the block name, capitalised, becomes the title. Each
 * resume reports that title to TrackingHelper.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ContentBlockAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Product;

import io.brivalix.Brivalix;

public class ContentBlockActivity extends AppCompatActivity {

    RecyclerView commonContentBlockRecycler;

    ContentBlock contentBlock;
    Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ContentBlockActivity", "et ouais :-|");

        // Orientation follows the layout class: landscape for tablets, portrait for smartphones,
        // unchanged otherwise.
        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_content_block);

        Toolbar toolbar = (Toolbar) findViewById(R.id.content_block_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    ContentBlockActivity.this.finishAfterTransition();
                } else {
                    ContentBlockActivity.this.finish();
                }

                ContentBlockActivity.this.overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });


        commonContentBlockRecycler = (RecyclerView) findViewById(R.id.commonContentBlockRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        commonContentBlockRecycler.setLayoutManager(manager);

        // If the product or the named block is missing, no adapter is set, so the list stays empty
        // and the title stays the activity default.
        product = ProductHelper.getProduct(this.getIntent().getStringExtra("uid"));
        if (product != null) {
            // Blocks match on exact name; if names repeat, findFirst takes the first.
            contentBlock = product.getContentBlocks().where().equalTo("name", getIntent().getStringExtra("name")).findFirst();

            if (contentBlock != null) {
                // Lowercases the name and then upper-cases its first character. Example:
                // 'PRACTICAL INFO' becomes 'Practical info'. An empty name would make charAt(0)
                // throw, so block names must not be empty.
                String name = contentBlock.getName().toLowerCase();
                name = Character.toString(name.charAt(0)).toUpperCase() + name.substring(1);
                setTitle(name);

                ContentBlockAdapter commonContentAdapter = new ContentBlockAdapter(contentBlock);
                commonContentBlockRecycler.setAdapter(commonContentAdapter);
            }
        }

        // Declares that the RecyclerView's own size does not depend on its contents, so changes to
        // the items do not force a relayout of the list itself.
        commonContentBlockRecycler.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards start and stop to the Brivalix instance.
        Brivalix.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());

        // Every resume logs the current title, so coming back to this screen counts as another
        // view. The title is the block name when a block was found and the activity default
        // otherwise.
        if (this.getTitle() != null) {
            TrackingHelper.getInstance().logContent(this.getTitle().toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

}
