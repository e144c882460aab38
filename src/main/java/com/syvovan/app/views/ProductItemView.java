/*
 * Binds one product card in a list: name, destination, discount, price, flight type, distance,
 * time left, a favorite toggle and a picture. update fills every view from a Product and an
 * optional Place and returns the holder for chaining. Taps on the card go to the
 * ProductItemClickListener with this holder and its product. Taps on the heart toggle the favorite
 * through ProductHelper and redraw the icon. The getters expose inner views to callers that
 * receive the holder.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;

import java.util.Date;

public class ProductItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ProductItemClickListener {
        void onProductItemClicked(ProductItemView view, Product product);
    }

    Product product;

    TextView name;
    TextView destination;
    TextView distance;
    TextView reduction;
    TextView price;
    TextView remainingTime;
    TextView flightType;

    ImageView upcomingSaleBadge;

    /**
     * Must be set with setProductItemClickListener before the card can be tapped, since onClick
     * calls it without a null check.
     */
    ProductItemClickListener clickListener;

    ImageView picture;
    ImageView favoriteIcon;
    LinearLayout favoriteBtn;

    View overlay;

    public ProductItemView(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.productName);
        destination = itemView.findViewById(R.id.productDestination);
        distance = itemView.findViewById(R.id.productDistance);
        reduction = itemView.findViewById(R.id.productReductionPercent);
        price = itemView.findViewById(R.id.productPrice);
        picture = itemView.findViewById(R.id.productPicture);
        remainingTime = itemView.findViewById(R.id.productRemainingTime);

        favoriteIcon = itemView.findViewById(R.id.productFavoriteIcon);
        favoriteBtn = itemView.findViewById(R.id.productFavoriteBtn);

        upcomingSaleBadge = itemView.findViewById(R.id.productUpcomingSaleBadge);

        flightType = itemView.findViewById(R.id.productFlightType);

        overlay = itemView.findViewById(R.id.productOverlay);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        clickListener.onProductItemClicked(this, product);
    }

    public ImageView getPictureView() {
        return picture;
    }

    public TextView getName() { return name; }

    public TextView getDestination() { return destination; }

    public View getOverlay() { return overlay; }

    public LinearLayout getFavoriteBtn() { return  favoriteBtn; }

    public ProductItemView setProductItemClickListener(ProductItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ProductItemView update(Product product, Place place) {
        this.product = product;

        String currencySymbol = UserHelper.getCurrencySymbol(product.getCurrency());
        // A PLANNED publishing status, in any letter case, marks a sale that hasn't opened. The
        // badge then shows, and the discount, price and time left are hidden.
        boolean isSaleNotStarted = product.getPublishingStatus().equalsIgnoreCase("PLANNED");

        name.setText(product.getName());
        destination.setText(product.getDestinationName());

        if (!isSaleNotStarted){
            upcomingSaleBadge.setVisibility(View.GONE);

            reduction.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);

            // Sales mode TONIGHT, matched with exact case, hides the time left even though the
            // sale is open.
            if (product.getSalesMode() != null && product.getSalesMode().equals("TONIGHT")){
                remainingTime.setVisibility(View.GONE);
            } else {
                remainingTime.setVisibility(View.VISIBLE);
            }

            // Exclusive offers show a fixed label in place of the discount percentage.
            if (product.isExclusiveOffer()) {
                reduction.setText(R.string.exclusive_offer);
            } else {
                reduction.setText(itemView.getContext().getString(R.string.discount_percent, product.getDiscount()));
            }

            price.setText(itemView.getContext().getString(R.string.price_with_currency, product.getPrice(), currencySymbol));

        } else {
            upcomingSaleBadge.setVisibility(View.VISIBLE);

            reduction.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            remainingTime.setVisibility(View.GONE);
        }

        // The flight label appears only for open sales whose transportation is FLIGHT_INCLUDED or
        // OPTIONAL_FLIGHT, ignoring case. Any other value, or null, hides it.
        if (product.getTransportation() != null && !isSaleNotStarted && (product.getTransportation().equalsIgnoreCase("FLIGHT_INCLUDED") || product.getTransportation().equalsIgnoreCase("OPTIONAL_FLIGHT"))){
            flightType.setVisibility(View.VISIBLE);

            if (product.getTransportation().equalsIgnoreCase("FLIGHT_INCLUDED")) {
                flightType.setText(R.string.flight_included);
            } else {
                flightType.setText(R.string.optional_flight);

            }
        } else {
            flightType.setVisibility(View.GONE);
        }

        // Distance shows only when a place with a nonzero latitude is given and the relevant
        // distance is at least 10000. That is the product's distance for a chosen place, or its
        // user distance when the place is the user's location. A user distance of 0, or any value
        // under 10000, hides the view.
        if (place == null || place.getLatitude() == 0 || (!place.isUserLocation() && !(product.getDistance() >= 10000)) || (place.isUserLocation() && product.getUserDistance() == 0) || (place.isUserLocation() && !(product.getUserDistance() >= 10000))){
            distance.setVisibility(View.GONE);
        } else {
            double distanceValue;
            if (!place.isUserLocation()){
                distanceValue = product.getDistance();
            } else {
                distanceValue = product.getUserDistance();
            }
            String unit = itemView.getContext().getString(R.string.unit_meter);
            // Values over 1000 switch to kilometers; for example, 12345 becomes 12.3 with the
            // kilometer unit. Because of the 10000 floor above, a shown distance is always in
            // kilometers.
            if (distanceValue > 1000){
                distanceValue = distanceValue / 1000;
                unit = itemView.getContext().getString(R.string.unit_kilometer);
            }

            String destinationLabel = place.getLabel();
            // For the user's location, the place label is replaced by the distance_from_you_label
            // string.
            if (place.isUserLocation()){
                destinationLabel = itemView.getContext().getString(R.string.distance_from_you_label);
            }

            // String.format without a locale uses the device default, so the decimal separator can
            // be a comma.
            distance.setText(itemView.getContext().getString(R.string.distance_from_place, String.format("%.1f", distanceValue), unit, destinationLabel));
            distance.setVisibility(View.VISIBLE);
        }

        // Seconds until the offer ends. Above 172800 (two days) it becomes whole days, and from
        // 3600 to 172800 whole hours: 200000 gives 2 days, 7200 gives 2 hours. Below 3600 it is
        // whole minutes, and that includes the negative value of an offer that has already ended.
        long timeToOfferEndEpoch = product.getOfferEndDate().getTime() - (new Date()).getTime();
        timeToOfferEndEpoch /= 1000;

        String unit = itemView.getContext().getString(R.string.minutes_short);

        long remainingTimeValue;

        if (timeToOfferEndEpoch > 172800){
            remainingTimeValue = timeToOfferEndEpoch / (60 * 60 * 24);
            unit = itemView.getContext().getString(R.string.days_short);
        }
        else if (timeToOfferEndEpoch <= 172800 && timeToOfferEndEpoch >= 3600) {
            remainingTimeValue = timeToOfferEndEpoch / (60 * 60);
            unit = itemView.getContext().getString(R.string.hours_short);
        } else {
            remainingTimeValue = timeToOfferEndEpoch / 60;
        }

        // Draws the heart for the product just bound, before the click handler is set.
        updateFavoriteState();

        favoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads the product field at tap time, so a recycled card toggles its
                // current product. The icon is redrawn right after.
                ProductHelper.changeFavoriteStatus(ProductItemView.this.product, true);
                updateFavoriteState();
            }
        });

        // The remaining-time text is set even when the view is hidden for planned sales or TONIGHT
        // mode.
        remainingTime.setText(itemView.getContext().getString(R.string.remaining_time, remainingTimeValue, unit));
        // Whole days are shown in white, and hours or minutes in the accent color; the chosen unit
        // string decides which.
        if (unit.equalsIgnoreCase(itemView.getContext().getString(R.string.days_short))){
            remainingTime.setTextColor(itemView.getContext().getColor(R.color.white));
        } else {
            remainingTime.setTextColor(itemView.getContext().getColor(R.color.colorAccent));
        }

        // A placeholder drawable shows while the image loads. The image URL is the cache key and
        // the row view is the request tag.
        Picasso.get()
                .load(product.getImage())
                .noFade()
                .placeholder(R.drawable.placeholder)
                .stableKey(product.getImage())
                .tag(itemView)
                .into(picture);

        return this;
    }

    public void updateFavoriteState() {
        // Picks the selected or empty heart from ProductHelper's current favorite state for the
        // bound product.
        if (ProductHelper.isProductInFavorite(product)){
            favoriteIcon.setImageResource(R.drawable.heartselected);
        } else {
            favoriteIcon.setImageResource(R.drawable.heartnoselected);
        }
    }
}
