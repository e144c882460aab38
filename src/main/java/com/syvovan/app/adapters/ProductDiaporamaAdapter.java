/*
 * Pages through a product's pictures as ProductImageView slides. The URL list starts with the
 * product's main image, followed by the pictures whose position is above 0, in ascending position
 * order. Each slide gets its URL, its index, the product and the activity set through setActivity.
 */
package com.syvovan.app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.syvovan.app.activities.ProductDetailActivity;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductPicture;
import com.syvovan.app.views.ProductImageView;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class ProductDiaporamaAdapter extends PagerAdapter {

    ProductDetailActivity activity;
    Product product;
    int count;
    boolean showFullscreenOnClick;
    ArrayList<String> urls;

    public ProductDiaporamaAdapter(Product product, boolean showFullscreenOnClick) {
        this.product = product;
        count = product.getPictures().size();
        this.showFullscreenOnClick = showFullscreenOnClick;

        // A product without pictures still gets one page, which shows the main image at urls index
        // 0.
        if (count == 0)
            count = 1;

        urls = new ArrayList<>();
        urls.add(product.getImage());
        RealmResults<ProductPicture> productPictures = product.getPictures().where().greaterThan("position", 0).findAll();
        productPictures = productPictures.sort("position", Sort.ASCENDING);
        for (ProductPicture productPicture : productPictures) {
            urls.add(productPicture.getUrl());
        }
    }

    /**
     * Slides created before this call receive a null activity.
     */
    public void setActivity(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == ((ProductImageView)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProductImageView imageView = new ProductImageView(container.getContext());
        imageView.init(activity, product, urls.get(position), position, showFullscreenOnClick);

        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView((ProductImageView) object);
    }
}
