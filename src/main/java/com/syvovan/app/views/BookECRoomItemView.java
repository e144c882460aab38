/*
 * Binds one room row of a booking flow. It finds the product room whose type matches the booked
 * room code and shows its title, a low-stock notice and its picture, plus the included meal plan,
 * a row of occupancy pictos and the nightly price. displayPictos reads the config and configCode
 * fields, so it only works after update has stored them. Taps on the header, the show-more button
 * and the recommended-option label go to the shared BookRoomItemView.BookRoomActionListener.
 */
package com.syvovan.app.views;

import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.Room;
import com.syvovan.app.models.RoomConfig;
import com.syvovan.app.models.RoomConfigCode;

public class BookECRoomItemView extends RecyclerView.ViewHolder  implements View.OnClickListener {

    RoomConfig config;
    /**
     * Set by update to the selected distribution whose room config code matches. It is null when
     * none matches, and then no count prefix is drawn.
     */
    RoomConfigCode configCode;
    BookRoomItemView.BookRoomActionListener listener;
    Room room;


    TextView bookRecommandedOptionLabel;
    LinearLayout header;
    TextView title;
    TextView advantage;
    TextView remaining;
    ImageView picture;
    TextView showMoreRoomBtn;
    LinearLayout pictosLayout;
    TextView price;

    /**
     * type 0 means adults, 1 children and 2 baby cots. Any other value leaves slotsNb at zero, so
     * nothing is added.
     */
    public void displayPictos(int type) {
        int slotsNb = 0;
        int resPicto = 0;
        if (type == 0) {
            // An extra-bed count of -1 counts as none. For example, 2 adult slots with -1
            // extra-bed adults gives 2, while 2 slots with 1 extra-bed adult gives 3.
            slotsNb = config.getAdultsSlots() + (config.getAdultsInExtraBed() != -1 ? config.getAdultsInExtraBed() : 0);
            resPicto = R.drawable.adult;
        } else if (type == 1) {
            slotsNb = config.getChildrenOnlySlots() + (config.getChildrenInExtraBed() != -1 ? config.getChildrenInExtraBed() : 0);
            resPicto = R.drawable.child;
        } else if (type == 2) {
            slotsNb = config.getBabyCots();
            resPicto = R.drawable.baby;
        }
        // density converts dp to pixels. At density 2.0 the count label is 48 by 40 px with a 16
        // px end margin.
        float scale = itemView.getContext().getResources().getDisplayMetrics().density;
        // The 'Nx' prefix is drawn once, ahead of the adult pictos, and only when more than one
        // room uses this config.
        if (type == 0 && configCode != null && configCode.getCount() > 1) {
            TextView cnt = new TextView(itemView.getContext());
            cnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            cnt.setPadding(0, 0, 0, 0);
            cnt.setText(configCode.getCount() + "x");
            cnt.setTypeface(null, Typeface.BOLD);

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) (24 * scale), (int) (20 * scale));
            layoutParam.gravity = Gravity.BOTTOM;
            layoutParam.setMarginEnd((int) (8 * scale));
            cnt.setLayoutParams(layoutParam);

            pictosLayout.addView(cnt);
        }

        // From three slots up, one icon plus a small badge with the number replaces repeated
        // icons. So 4 adults draw one adult icon and a badge reading 4, while 2 adults draw two
        // icons.
        if (slotsNb >= 3) {
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setImageResource(resPicto);
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(layoutParam);
            pictosLayout.addView(imageView);

            TextView tv = new TextView(itemView.getContext());
            tv.setBackgroundResource(R.drawable.bulle_pers);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tv.setPadding((int) (2 * scale), 0, 0, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText("" + slotsNb);

            layoutParam = new LinearLayout.LayoutParams((int) (15 * scale), (int) (13 * scale));
            layoutParam.gravity = Gravity.BOTTOM;
            tv.setLayoutParams(layoutParam);
            pictosLayout.addView(tv);
        } else {
            for (int i = 0; i < slotsNb; i++) {
                ImageView imageView = new ImageView(itemView.getContext());
                imageView.setImageResource(resPicto);
                imageView.setScaleType(ImageView.ScaleType.CENTER);

                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.BOTTOM;
                imageView.setLayoutParams(layoutParam);
                pictosLayout.addView(imageView);
            }
        }
    }



    public BookECRoomItemView(View itemView) {
        super(itemView);
        bookRecommandedOptionLabel = itemView.findViewById(R.id.bookRecommandedOptionLabel);
        header = itemView.findViewById(R.id.bookRoomHeader);
        title = itemView.findViewById(R.id.bookRoomTitle);
        advantage = itemView.findViewById(R.id.bookRoomAdvantage);
        remaining = itemView.findViewById(R.id.bookRoomRemaining);
        picture = itemView.findViewById(R.id.bookRoomPicture);
        showMoreRoomBtn = itemView.findViewById(R.id.book_ec_show_more_room_btn);
        pictosLayout = itemView.findViewById(R.id.configPictosLayout);
        price = itemView.findViewById(R.id.configPrice);
    }

    public void update(Product product, BookRoom bookRoom, BookRequest bookRequest, RoomConfig roomConfig, BookRoomItemView.BookRoomActionListener listener) {

        String type = bookRoom.getRoomCode();

        // Only the part before the first underscore is used as the room type, so a code such as
        // DBL_2 looks up rooms of type DBL.
        if (type.contains("_")) {
            type = type.split("_")[0];
        }
        // This takes the first room of that type, or null; the branch below handles null.
        this.room = product.getRooms().where().equalTo("type", type).findFirst();
        this.listener = listener;
        this.config = roomConfig;

        header.setOnClickListener(this);
        showMoreRoomBtn.setOnClickListener(this);
        // The button text depends on whether the request offers more than one available room.
        if (bookRequest.getAvailableRooms().size() > 1) {
            showMoreRoomBtn.setText(R.string.book_ec_show_more_rooms);
        } else {
            showMoreRoomBtn.setText(R.string.book_ec_select_more_rooms);
        }
        bookRecommandedOptionLabel.setOnClickListener(this);

        // Matched on the nested roomConfig.code path. This must be assigned before the
        // displayPictos calls below, which read it.
        configCode = bookRequest.getSelectedDistributions().where().equalTo("roomConfig.code", roomConfig.getCode()).findFirst();

        // When no room matches, the title, stock and picture are cleared.
        if (room != null) {
            // When the count is above one, the title gets a grey prefix, for example a grey 2x
            // before the room title.
            if (configCode != null && configCode.getCount() > 1)
                title.setText(Html.fromHtml("<font color=\"#888888\">" + configCode.getCount() + "x</font> " + room.getTitle()));
            else
                title.setText(room.getTitle());

                // The notice shows only at five or fewer rooms left, zero included. The stock
                // chooses the plural form and is also formatted into it.
                if (bookRoom.getStock() <= 5)
                    this.remaining.setText(itemView.getContext().getResources().getQuantityString(R.plurals.stock_remaining, bookRoom.getStock(), bookRoom.getStock()));
                else
                    this.remaining.setText("");

                if (room.getPicture() != null && room.getPicture().length() > 0) {
                    Picasso.get().load(room.getPicture()).noFade().placeholder(R.drawable.placeholder).stableKey(room.getPicture()).tag(itemView).into(picture);
                } else {
                    // Cancelling the pending request stops an earlier load on a recycled row from
                    // replacing the placeholder.
                    Picasso.get().cancelRequest(picture);
                    picture.setImageResource(R.drawable.placeholder);
                }
        } else {
            title.setText("");
            this.remaining.setText("");
            Picasso.get().cancelRequest(picture);
            picture.setImageResource(R.drawable.placeholder);
        }


        if (bookRequest.getIncludedMealPlan() != null) {
            advantage.setVisibility(View.VISIBLE);
            advantage.setText(bookRequest.getIncludedMealPlan().getName());
        } else {
            advantage.setVisibility(View.GONE);
        }

        // Define details
        pictosLayout.removeAllViews();

        // The layout was just emptied, so pictos from a previous bind don't pile up. Adults,
        // children and babies are then appended in this order.
        displayPictos(0);
        displayPictos(1);
        displayPictos(2);

        // Combines the config's nightly price with the currency symbol for the request's currency
        // code.
        price.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, roomConfig.getPricePerNight(), UserHelper.getCurrencySymbol(bookRequest.getCurrency())));
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity; taps on any other view are ignored.
        if (v == header)
            listener.onBookRoomHeaderClicked(room);
        else if (v == showMoreRoomBtn)
            listener.onShowMoreRoomClicked();
        else if (v == bookRecommandedOptionLabel)
            listener.onRecommendedOptionTitleClicked();
    }
}
