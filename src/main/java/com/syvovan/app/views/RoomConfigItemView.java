/*
 * Binds one room configuration to a list row: its nightly price with currency symbol, a row of
 * icons for adults, children and baby cots, and a spinner of quantities from zero to the
 * configuration's maximum. update() stores the room, request and configuration, rebuilds the icons
 * by calling displayPictos for categories 0, 1 and 2 in that order, refills the spinner, and
 * restores any quantity the request already holds for this configuration's code. The selection
 * listener is detached before the adapter is replaced and reattached only after two posted
 * runnables, so the restored value is not reported. After that, each spinner choice goes to
 * BookHelper.selectDistribution and TrackingHelper.logRoom.
 */
package com.syvovan.app.views;

import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.RoomConfig;
import com.syvovan.app.models.RoomConfigCode;

public class RoomConfigItemView extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

    /**
     * The request's selected distribution whose room configuration code matches this row, or null;
     * it is set in update() and read later inside the posted runnable.
     */
    RoomConfigCode configCode;

    RoomConfig config;
    BookRequest bookRequest;
    BookRoom bookRoom;

    TextView price;
    LinearLayout pictosLayout;
    Spinner spinner;

    /**
     * Rebuilt on every update; each entry equals its position, so a spinner position is the chosen
     * quantity.
     */
    ArrayAdapter<Integer> configSpinnerAdapter;

    public RoomConfigItemView(@NonNull View itemView) {

        super(itemView);

        price = itemView.findViewById(R.id.configPrice);
        pictosLayout = itemView.findViewById(R.id.configPictosLayout);
        spinner = itemView.findViewById(R.id.configSpinner);
    }

    public void update(final BookRoom room, final BookRequest request, RoomConfig config){

        bookRoom = room;
        bookRequest = request;
        this.config = config;

        price.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, config.getPricePerNight(), UserHelper.getCurrencySymbol(request.getCurrency())));
        // The holder is recycled between rows, so icons from the previously bound configuration
        // must be cleared before new ones are appended.
        pictosLayout.removeAllViews();

        displayPictos(0);
        displayPictos(1);
        displayPictos(2);

        configSpinnerAdapter = new ArrayAdapter<Integer>(itemView.getContext(), R.layout.item_spinner );

        // The bound is inclusive: a maximum of 3 yields 0, 1, 2 and 3, four entries in all.
        for(int i = 0; i <= config.getMaxRequiredAmmount(); i++){
            configSpinnerAdapter.add(new Integer(i));
        }

        configSpinnerAdapter.setDropDownViewResource(R.layout.item_dropdown_spinner);
        // Clearing the listener before setAdapter keeps the adapter swap and the programmatic
        // selection below from reaching onItemSelected.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(configSpinnerAdapter);

        // Queries the request's selected distributions for the first one whose roomConfig.code
        // equals this configuration's code; null when there is none.
        configCode = request.getSelectedDistributions().where().equalTo("roomConfig.code", config.getCode()).findFirst();

        spinner.post(new Runnable() {
            @Override
            public void run() {

                // A stored count is restored only if the spinner has that position: with a maximum
                // of 2 (three entries), a stored count of 3 falls back to 0, as do a missing or no
                // longer valid distribution.
                if(configCode != null && configCode.isValid() && configCode.getCount() < configSpinnerAdapter.getCount()){
                    spinner.setSelection(configCode.getCount(), false);
                }else{
                    spinner.setSelection(0, false);
                }

                // Attach the listener only after the initial selection has been applied
                spinner.post(new Runnable() {
                    @Override
                    public void run() {

                        spinner.setOnItemSelectedListener(RoomConfigItemView.this);
                    }
                });
            }
        });
    }


    /**
     * Category 0 draws adult icons, 1 child icons and 2 baby-cot icons; any other value leaves
     * count at 0 and adds nothing. An extra-bed value of -1 counts as none, so 2 slots with -1
     * give 2, while 2 slots with 1 extra give 3.
     */
    public void displayPictos(int famType){

        int count = 0, pictoRessource = 0;
        if(famType == 0){

            count = config.getAdultsSlots() + (config.getAdultsInExtraBed() != -1  ? config.getAdultsInExtraBed() : 0);
            pictoRessource = R.drawable.adult;

        } else if(famType == 1){

            count = config.getChildrenOnlySlots() + (config.getChildrenInExtraBed() != -1  ? config.getChildrenInExtraBed() : 0);
            pictoRessource = R.drawable.child;

        } else if(famType == 2){

            count = config.getBabyCots();
            pictoRessource = R.drawable.baby;
        }

        final float scale = itemView.getContext().getResources().getDisplayMetrics().density;

        // Three or more people collapse into one icon followed by a bubble with the number, so a
        // count of 4 shows one icon and "4"; smaller counts add one icon each, and 0 adds none.
        if(count >= 3){

            ImageView famPicto = new ImageView(itemView.getContext());
            famPicto.setImageResource(pictoRessource);
            famPicto.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity=Gravity.BOTTOM;
            famPicto.setLayoutParams(params);
            pictosLayout.addView(famPicto);

            TextView tv = new TextView(itemView.getContext());
            tv.setBackgroundResource(R.drawable.bulle_pers);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tv.setPadding((int) (2 * scale), 0, 0, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(""+count);
            // The bubble is 15 by 13 dp, converted to pixels with the screen density.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (15*scale), (int) (13*scale));
            params2.gravity=Gravity.BOTTOM;
            tv.setLayoutParams(params2);
            pictosLayout.addView(tv);

        }else{

            for(int i = 0; i < count; i++){

                ImageView famPicto = new ImageView(itemView.getContext());
                famPicto.setImageResource(pictoRessource);
                famPicto.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity=Gravity.BOTTOM;
                famPicto.setLayoutParams(params);
                pictosLayout.addView(famPicto);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Log.e("RoomConfigItemView", "---------onItemSelected------ parent : " + parent + " view : " + view + " config : " + config.getCode() + " price : " + config.getPrice() + " | position : " + position);

        // Because entries run from 0 upward, position is passed directly as the chosen quantity
        // for this configuration.
        BookHelper.getInstance().selectDistribution(config, position);

        TrackingHelper.getInstance().logRoom(bookRoom.getRoomCode(), "" + position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
