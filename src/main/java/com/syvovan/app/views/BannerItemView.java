/*
 * Row holder for a banner image. update loads the image URL with Picasso and stores a link. A tap
 * on either the row or the picture reports that link to the banner click listener. Both setters
 * return the holder, so calls can be chained as setBannerClickListener(l).update(image, link).
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;

public class BannerItemView  extends RecyclerView.ViewHolder implements View.OnClickListener {


    ImageView picture;
    String imageURL;
    String link;
    BannerClickListener clickListener;


    public BannerItemView(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.bannerPicture);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setBannerClickListener must have been called before the first tap.
        clickListener.onBannerClicked(link);
    }

    public ImageView getPictureView() {
        return picture;
    }

    public BannerItemView setBannerClickListener(BannerClickListener bannerClickListener)
    {
        clickListener = bannerClickListener;
        return this;
    }

    public BannerItemView update(String image, String link)
    {
        imageURL = image;
        this.link = link;

        picture.setOnClickListener(this);

        // The URL is used as the stable cache key, and the placeholder shows until loading
        // finishes. Tagging with itemView groups this row's requests so they can be paused or
        // cancelled together.
        Picasso.get().load(image).noFade().placeholder(R.drawable.placeholder).stableKey(image).tag(itemView).into(picture);
        return this;
    }

    public interface BannerClickListener {
        void onBannerClicked(String link);
    }
}
