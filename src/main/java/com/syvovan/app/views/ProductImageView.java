/*
 * A RelativeLayout that shows one product photo and, when clicks are enabled, opens the product's
 * slideshow at that photo on tap. The constructors do nothing beyond the layout's own, so init
 * must run before use. It inflates the image layout, loads the URL into it with Picasso and adds
 * it as a child. The click builds an intent for DiaporamaActivity. On Lollipop and later it also
 * animates a shared-element transition using views owned by the ProductDetailActivity passed to
 * init.
 */
package com.syvovan.app.views;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.activities.DiaporamaActivity;
import com.syvovan.app.activities.ProductDetailActivity;
import com.syvovan.app.models.Product;

public class ProductImageView extends RelativeLayout implements View.OnClickListener {

    Product product;
    /**
     * Index of this photo, sent to the slideshow as the starting position.
     */
    int position;

    ProductDetailActivity activity;
    ImageView imageView;

    String url;

    public ProductImageView(Context context) {
        super(context);
    }

    public ProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(ProductDetailActivity activity, Product product, String url, int position, boolean clickEnabled) {
        this.activity = activity;
        this.product = product;
        this.position = position;
        this.url = url;
        // The layout is inflated without a parent, so its root layout params don't apply until
        // addView attaches it to this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.product_image_item, null);

        imageView = contentView.findViewById(R.id.product_image);

        // With clicks disabled the listener is cleared, so the photo ignores taps.
        if (clickEnabled){
            imageView.setOnClickListener(this);
        } else {
            imageView.setOnClickListener(null);
        }
        // The URL is the cache key. Tagging with this view lets its request be paused or cancelled
        // as a group.
        Picasso.get()
                .load(url)
                .stableKey(url)
                .tag(this)
                .noFade()
                .into(imageView);
        addView(contentView);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), DiaporamaActivity.class);
        // The slideshow receives the product uid and the photo index under the keys "uid" and
        // "position".
        intent.putExtra("uid", product.getUid());
        intent.putExtra("position", position);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // Each pair links a view on this screen to a transition name. The photo, toolbar,
            // product name, destination and indicator then animate into the matching views of the
            // next screen.
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity,
                            Pair.create(imageView, "pictureTransition"),
                            Pair.create(activity.getToolbar(), "toolbarTransition"),
                            Pair.create(activity.getToolbarProductNameView(), "productNameTransition"),
                            Pair.create(activity.getToolbarProductDestinationView(), "productDestinationTransition"),
                            Pair.create(activity.getDiaporamaCircleIndicator(), "diaporamaIndicatorTransition"));

            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
