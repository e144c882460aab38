/*
 * Binds one Direction row: the mode-of-transport label, an HTML description whose links respond to
 * taps, and an optional pictogram that Picasso loads from a URL and that is hidden when no URL is
 * given.
 */
package com.syvovan.app.views;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.models.Direction;

public class DirectionView extends RecyclerView.ViewHolder {
    String pictoURL;
    Direction direction;

    TextView modeOfTransport;
    TextView text;
    ImageView picto;

    public DirectionView(View itemView) {
        super(itemView);
        modeOfTransport = (TextView) itemView.findViewById(R.id.modeOfTransport);
        text = (TextView) itemView.findViewById(R.id.directionText);
        picto = (ImageView) itemView.findViewById(R.id.directionPicto);
    }

    public void update(Direction direction) {
        this.direction = direction;

        modeOfTransport.setText(direction.getModeOfTransport());
        text.setText(Html.fromHtml(direction.getDescription()));
        // Without LinkMovementMethod the links produced by Html.fromHtml would display but not
        // respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        this.pictoURL = direction.getPicto();

        // Visibility is set on both paths because a recycled holder may still be hidden from an
        // earlier direction.
        if(this.pictoURL == null || this.pictoURL.length() <= 0) {
            this.picto.setVisibility(View.GONE);
        } else {
            this.picto.setVisibility(View.VISIBLE);
            // The picto URL serves as the stable cache key, and tagging by itemView groups this
            // row's requests so they can be paused or cancelled together.
            Picasso.get().load(this.pictoURL).stableKey(direction.getPicto()).tag(itemView).into(this.picto);
        }
    }
}
