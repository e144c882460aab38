/*
 * Row holder for a product result that reuses the place row's view ids. The label shows the
 * product name and the country view shows the destination name. The bed picto is set once in the
 * constructor. update stores the product and listener and wires the row tap to report that
 * product.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Product;

public class AntidotProductView extends RecyclerView.ViewHolder {

    OnClickListener listener;
    Product product;
    TextView label;
    TextView country;
    ImageView picto;

    public AntidotProductView(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.antidotPlaceLabel);
        country = itemView.findViewById(R.id.antidotPlaceCountry);
        picto = itemView.findViewById(R.id.antidotPicto);
        picto.setImageResource(R.drawable.bed_list);
    }

    public void update(Product product, OnClickListener listener) {
        this.product = product;
        this.listener = listener;
        this.label.setText(product.getName());
        this.country.setText(product.getDestinationName());

        // The fields are read when tapped, so a recycled row reports whichever product was bound
        // last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntidotProductView.this.listener.onAntidotProductClicked(AntidotProductView.this.product);
            }
        });
    }


    public interface OnClickListener {
        void onAntidotProductClicked(Product product);
    }
}
