/*
 * Binds one booked room row. The booked room code selects the product room of that type, whose
 * title, low-stock notice and picture are shown. The room's configurations are listed in a nested
 * RecyclerView fed by a RoomConfigAdapter. The meal-plan line shows only when the request includes
 * one. Only header taps are handled here.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.adapters.RoomConfigAdapter;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.Room;
import com.syvovan.app.utils.WrappingLinearLayoutManager;

public class BookRoomItemView  extends RecyclerView.ViewHolder implements View.OnClickListener{


    BookRoomActionListener listener;
    Room room;

    LinearLayout header;
    TextView title;
    TextView advantage;
    TextView remaining;
    ImageView picture;
    RecyclerView configsList;



    public BookRoomItemView(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.bookRoomHeader);
        title = itemView.findViewById(R.id.bookRoomTitle);
        advantage = itemView.findViewById(R.id.bookRoomAdvantage);
        remaining = itemView.findViewById(R.id.bookRoomRemaining);
        picture = itemView.findViewById(R.id.bookRoomPicture);
        configsList = itemView.findViewById(R.id.roomConfigsList);
        // Nested scrolling is turned off so the inner list does not scroll separately from the
        // outer one.
        configsList.setLayoutManager(new WrappingLinearLayoutManager(itemView.getContext()));
        configsList.setNestedScrollingEnabled(false);
    }

    public void update(Product product, BookRoom bookRoom, BookRequest bookRequest, BookRoomActionListener listener)
    {
        String type = bookRoom.getRoomCode();
        // Only the part before the first underscore of the room code is matched against the room
        // type.
        if (type.contains("_")) {
            type = type.split("_")[0];
        }
        room = product.getRooms().where().equalTo("type", type).findFirst();
        this.listener = listener;

        header.setOnClickListener(this);

        if(room != null) {
            title.setText(room.getTitle());

            // A stock of five or fewer shows a pluralised remaining count. Higher stock blanks the
            // line, so a recycled row does not keep an old notice.
            if(bookRoom.getStock() <= 5)
                this.remaining.setText(itemView.getContext().getResources().getQuantityString(R.plurals.stock_remaining, bookRoom.getStock(), bookRoom.getStock()));
            else this.remaining.setText("");

            if (room.getPicture() != null && room.getPicture().length() > 0) {
                Picasso.get().load(room.getPicture()).noFade().placeholder(R.drawable.placeholder).stableKey(room.getPicture()).tag(itemView).into(picture);
            } else {
                Picasso.get().cancelRequest(picture);
                picture.setImageResource(R.drawable.placeholder);
            }

            // A new adapter is set on each bind, and only when a room matched. Otherwise the
            // configurations are cleared.
            configsList.setAdapter(new RoomConfigAdapter(bookRoom, bookRequest));
            // Tells the inner list that adapter content changes do not change its own size.
            configsList.setHasFixedSize(true);
        } else {
            title.setText("");
            this.remaining.setText("");
            Picasso.get().cancelRequest(picture);
            picture.setImageResource(R.drawable.placeholder);
            // A null adapter removes the previous bind's configurations.
            configsList.setAdapter(null);
        }
        if(bookRequest.getIncludedMealPlan() != null)
        {
            advantage.setVisibility(View.VISIBLE);
            advantage  .setText(bookRequest.getIncludedMealPlan().getName());
        }
        else
        {
            advantage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // room is null here when no room matched, and it is passed on as is.
        if(v == header)
            listener.onBookRoomHeaderClicked(room);
    }

    /**
     * Shared with BookECRoomItemView. Of the two holders, only that one fires the last two
     * callbacks.
     */
    public interface BookRoomActionListener {
        void onBookRoomHeaderClicked(Room room);
        void onRecommendedOptionTitleClicked();
        void onShowMoreRoomClicked();
    }

}
