/*
 * Lists products as ProductItemView rows, optionally preceded by one banner row with an image and
 * a link. Products come either from a Realm result set or from a plain list, and the plain list
 * wins whenever it is set, both for counting and for binding. When the banner is shown it takes
 * position 0 and every product row shifts by one, so the product index is position minus one.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.BannerItemView;
import com.syvovan.app.views.ProductItemView;

import io.realm.RealmResults;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RealmResults<Product> products;
    List<Product> listProducts;
    ProductItemView.ProductItemClickListener clickListener;
    BannerItemView.BannerClickListener bannerClickListener;
    /**
     * Passed to every product row, and it stays null unless the first constructor supplies it.
     */
    Place place = null;
    boolean showBanner = false;
    String bannerImageURL = null;
    String bannerLink = null;

    public ProductAdapter(RealmResults<Product> products, Place place, ProductItemView.ProductItemClickListener clickListener) {
        this.products = products;
        this.clickListener = clickListener;
        this.place = place;
    }

    public ProductAdapter(RealmResults<Product> products, ProductItemView.ProductItemClickListener clickListener) {
        this.products = products;
        this.clickListener = clickListener;
    }

    public ProductAdapter(List<Product> listProducts, ProductItemView.ProductItemClickListener clickListener) {
        this.listProducts = listProducts;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the banner and 0 is a product row.
        if (position == 0 && showBanner) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ProductItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
        }
        else {
            return new BannerItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a banner and a plain list, position 3 binds listProducts.get(2). Without a banner,
        // the same position binds listProducts.get(3).
        if (holder instanceof ProductItemView) {
            if (listProducts != null)
                ((ProductItemView)holder).update(listProducts.get( showBanner ? position - 1 : position ), place).setProductItemClickListener(clickListener);
            else
                ((ProductItemView) holder).update(products.get(showBanner ? position - 1 : position), place).setProductItemClickListener(clickListener);
        }
        else if (holder instanceof BannerItemView) {
            ((BannerItemView)holder).update(bannerImageURL,bannerLink).setBannerClickListener(bannerClickListener);
        }
    }

    public void displayBanner(String imageURL, String link, BannerItemView.BannerClickListener listener) {
        // The banner turns on only when both the image URL and the link are non-null and
        // non-empty. Otherwise it is turned off, and the earlier URL, link and listener are kept
        // but not used. The item count changes without any notify call here.
        if (imageURL != null && !imageURL.isEmpty() && link != null && !link.isEmpty()) {
            showBanner = true;
            bannerImageURL = imageURL;
            bannerLink = link;
            bannerClickListener = listener;
        }
        else
            showBanner = false;
    }

    @Override
    public int getItemCount() {
        if (listProducts != null)
            return listProducts.size() + (showBanner ? 1 : 0);
        return products.size() + (showBanner ? 1 : 0);
    }
}
