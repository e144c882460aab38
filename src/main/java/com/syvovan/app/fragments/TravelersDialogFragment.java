/*
 * Lets the user set how many adults, children and babies travel, using plus and minus buttons in a
 * dialog. onCreate reads the mode from the arguments that newInstance sets, then onCreateDialog
 * copies the current counts from BookHelper's BookRequest (mode 0) or from BookPPHelper (mode 1,
 * where the babies row is hidden and babies stays 0). onClick changes these local copies within
 * fixed limits, and updateDisplay redraws the labels and icons after each change. Only the OK
 * button writes the counts back and logs them; Close discards them.
 */
package com.syvovan.app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.app.R;
import com.syvovan.app.activities.BookActivity;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.Product;

public class TravelersDialogFragment extends DialogFragment implements View.OnClickListener{

    TextView adultsCount;
    ImageView minusAdultBtn;
    ImageView addAdultBtn;

    TextView childrenCount;
    ImageView minusChildBtn;
    ImageView addChildBtn;

    RelativeLayout babyLayout;
    TextView babiesCount;
    ImageView minusBabyBtn;
    ImageView addBabyBtn;

    int adults;
    int children;
    int babies;

    BookRequest bookRequest;
    Product product;
    // 0: regular booking, 1: private product booking (no babies)
    int mode = 0;

    /**
     * Puts the mode in the arguments, so that onCreate can read it even when the system recreates
     * the fragment; onCreate needs these arguments to be present.
     */
    public static TravelersDialogFragment newInstance(int mode) {
        TravelersDialogFragment f = new TravelersDialogFragment();
        f.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppCompatDialogStyle);

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_travelers, null);
        adultsCount = view.findViewById(R.id.adultsCount);
        childrenCount = view.findViewById(R.id.childrenCount);

        minusAdultBtn = view.findViewById(R.id.minusAdultBtn);
        minusChildBtn = view.findViewById(R.id.minusChildBtn);

        addAdultBtn = view.findViewById(R.id.addAdultBtn);
        addChildBtn = view.findViewById(R.id.addChildBtn);

        babyLayout = view.findViewById(R.id.babyLayout);
        babiesCount = view.findViewById(R.id.babiesCount);
        minusBabyBtn = view.findViewById(R.id.minusBabyBtn);
        addBabyBtn = view.findViewById(R.id.addBabyBtn);

        // onCreate runs before onCreateDialog, so mode is already set here.
        if(mode == 1) {
            babyLayout.setVisibility(View.GONE);
            adults = BookPPHelper.getInstance().getAdults();
            children = BookPPHelper.getInstance().getChildren();
        } else {
            BookRequest bookRequest = BookHelper.getInstance().getBookRequest();
            adults = bookRequest.getAdults();
            children = bookRequest.getChildren();
            babies = bookRequest.getBabies();
        }

        minusAdultBtn.setOnClickListener(this);
        minusChildBtn.setOnClickListener(this);
        minusBabyBtn.setOnClickListener(this);
        addAdultBtn.setOnClickListener(this);
        addChildBtn.setOnClickListener(this);
        addBabyBtn.setOnClickListener(this);

        updateDisplay();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.book_travelers_label)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // In mode 0 the host must be a BookActivity, which is refreshed after the
                        // helper update; mode 1 only updates BookPPHelper.
                        if(mode == 0) {
                            BookHelper.getInstance().updateTravelers(adults, children, babies);
                            ((BookActivity)getActivity()).refresh();
                        } else {
                            BookPPHelper.getInstance().updateTravelers(adults, children);
                        }

                        // Each count is logged separately, and only when it is non-zero, as a
                        // string such as "2".
                        if(adults != 0) {
                            String itemID = "adultGuests";
                            String itemName = "adultGuests";
                            TrackingHelper.getInstance().logProductAction(itemID, itemName, adults+"");
                        }

                        if(children != 0) {
                            String itemID = "childrenGuests";
                            String itemName = "childrenGuests";
                            TrackingHelper.getInstance().logProductAction(itemID, itemName, children+"");
                        }

                        if(babies != 0) {
                            String itemID = "babyGuests";
                            String itemName = "babyGuests";
                            TrackingHelper.getInstance().logProductAction(itemID, itemName, babies+"");
                        }
                    }
                })
                .setNegativeButton(R.string.close_btn,
                        new DialogInterface.OnClickListener() {
                            // Empty handler: the dialog dismisses itself and the edited counts are
                            // dropped.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }
                )
                .setView(view)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
    }

    /**
     * Shows a count in dark text above zero and in grey at zero, and switches a plus or minus icon
     * off at the limits that onClick enforces: adults 1 to 8, children 0 to 4, babies 0 to 2.
     */
    public void updateDisplay() {

        if(adults > 0) {
            adultsCount.setTextColor(getResources().getColor(R.color.greyDarkText));

            // The adult minus icon goes off at 1 because onClick never goes below one adult; a
            // count of 0 can only come from the initial value, and then the icon is left
            // unchanged.
            if(adults > 1){
                minusAdultBtn.setImageResource(R.drawable.minus_sign);
            } else {
                minusAdultBtn.setImageResource(R.drawable.minus_sign_off);
            }

        } else {
            adultsCount.setTextColor(getResources().getColor(R.color.greyLight));
        }

        if(adults < 8){
            addAdultBtn.setImageResource(R.drawable.plus_sign);
        } else {
            addAdultBtn.setImageResource(R.drawable.plus_sign_off);
        }

        if(children > 0) {
            childrenCount.setTextColor(getResources().getColor(R.color.greyDarkText));
            minusChildBtn.setImageResource(R.drawable.minus_sign);
        } else {
            childrenCount.setTextColor(getResources().getColor(R.color.greyLight));
            minusChildBtn.setImageResource(R.drawable.minus_sign_off);
        }

        if(children < 4){
            addChildBtn.setImageResource(R.drawable.plus_sign);
        } else {
            addChildBtn.setImageResource(R.drawable.plus_sign_off);
        }

        if(babies > 0) {
            babiesCount.setTextColor(getResources().getColor(R.color.greyDarkText));
            minusBabyBtn.setImageResource(R.drawable.minus_sign);
        } else {
            babiesCount.setTextColor(getResources().getColor(R.color.greyLight));
            minusBabyBtn.setImageResource(R.drawable.minus_sign_off);
        }

        if(babies < 2){
            addBabyBtn.setImageResource(R.drawable.plus_sign);
        } else {
            addBabyBtn.setImageResource(R.drawable.plus_sign_off);
        }

        // getQuantityString picks the plural form that matches the count in the current locale and
        // also fills the count in as the format argument.
        adultsCount.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults));
        childrenCount.setText(getResources().getQuantityString(R.plurals.book_children_count, children, children));
        babiesCount.setText(getResources().getQuantityString(R.plurals.book_babies_count, babies, babies));
    }

    @Override
    public void onClick(View view) {

        // Out-of-range taps are ignored: with 8 adults a plus tap leaves the count at 8, and with
        // 1 adult a minus tap leaves it at 1.
        if(view == minusAdultBtn) {
            if(adults > 1) {
                adults -= 1;
            }
        } else if(view == addAdultBtn) {
            if(adults < 8) {
                adults += 1;
            }
        } else if(view == minusChildBtn) {
            if(children > 0) {
                children -= 1;
            }
        } else if(view == addChildBtn) {
            if(children < 4) {
                children += 1;
            }
        } else if(view == minusBabyBtn) {
            if(babies > 0) {
                babies -= 1;
            }
        } else if(view == addBabyBtn) {
            if(babies < 2) {
                babies += 1;
            }
        }

        // Redraws after every click, even when the click changed nothing.
        updateDisplay();
    }
}
