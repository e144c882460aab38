/*
 * Shows one stored reservation in detail and offers buttons to phone or open a contact page.
 * createInstance puts only the reservation number into the arguments, and onCreate uses it to look
 * the Book up in Realm. onViewCreated then fills every label from that Book, so the lookup must
 * have found a match before the view is built. Money amounts share one currency symbol, counts
 * pick plural strings, and dates are reformatted when they parse. The two buttons are wired only
 * when the hotel has a phone or an email, and the number dialled comes from getLocalePhoneNumber
 * rather than from the Book.
 */
package com.syvovan.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Book;

import io.realm.Realm;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ReservationDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Realm object looked up in onCreate; onViewCreated reads it and nothing replaces it
     * afterwards.
     */
    Book book;
    TextView bookNumberValue;
    TextView bookClientFullname;
    TextView bookStatusValue;
    TextView bookAlreadyPaidValue;
    TextView bookTotalAmountValue;
    TextView bookAmountToPayValue;
    TextView bookHotelInfo;
    TextView bookStayLengthValue;
    TextView bookCheckinDateValue;
    TextView bookCheckoutDateValue;
    TextView bookAdultsValue;
    TextView bookChildrenValue;
    TextView bookBabiesValue;
    TextView bookInsuranceNameValue;
    TextView bookInsuranceAmountValue;
    Button bookPhoneHotelBtn;
    Button bookEmailHotelBtn;

    public ReservationDetailFragment() {
    }

    /**
     * Only the reservation number is stored, under the key "uid". With a null book the bundle
     * stays empty, so onCreate's lookup receives no number.
     */
    public static ReservationDetailFragment createInstance(Book book){
        ReservationDetailFragment fragment = new ReservationDetailFragment();
        Bundle bundle = new Bundle();
        if (book != null) {
            bundle.putString("uid", book.getReservationNumber());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Matches reservationNumber against the "uid" argument and keeps the first hit. findFirst
        // yields null when nothing matches, and onViewCreated assumes a match.
        Realm realm = ProductHelper.getRealm();
        book = realm.where(Book.class).equalTo("reservationNumber", getArguments().getString("uid")).findFirst();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bookNumberValue = (TextView) view.findViewById(R.id.bookNumberValue);
        bookStatusValue = (TextView) view.findViewById(R.id.bookStatusValue);
        bookClientFullname = (TextView) view.findViewById(R.id.bookClientFullname);
        bookHotelInfo = (TextView) view.findViewById(R.id.bookHotelInfo);
        bookTotalAmountValue = (TextView) view.findViewById(R.id.bookTotalAmountValue);
        bookAlreadyPaidValue = (TextView) view.findViewById(R.id.bookAlreadyPaidValue);
        bookAmountToPayValue = (TextView) view.findViewById(R.id.bookAmountToPayValue);
        bookStayLengthValue = (TextView) view.findViewById(R.id.bookStayLengthValue);
        bookCheckinDateValue = (TextView) view.findViewById(R.id.bookCheckinDateValue);
        bookCheckoutDateValue = (TextView) view.findViewById(R.id.bookCheckoutDateValue);
        bookAdultsValue = (TextView) view.findViewById(R.id.bookAdultsValue);
        bookChildrenValue = (TextView) view.findViewById(R.id.bookChildrenValue);
        bookBabiesValue = (TextView) view.findViewById(R.id.bookBabiesValue);
        bookInsuranceNameValue = (TextView) view.findViewById(R.id.bookInsuranceNameValue);
        bookInsuranceAmountValue = (TextView) view.findViewById(R.id.bookInsuranceAmountValue);
        bookPhoneHotelBtn = (Button) view.findViewById(R.id.bookPhoneHotelBtn);
        bookEmailHotelBtn = (Button) view.findViewById(R.id.bookEmailHotelBtn);

        bookNumberValue.setText(book.getReservationNumber());
        // Every reservation gets the confirmed label; no Book field is read for the status.
        bookStatusValue.setText(R.string.book_status_confirmed);
        bookClientFullname.setText(book.getClientCivility() + " " + book.getClientFirstName() + " " + book.getClientLastName());
        // Hotel block is four lines: name, address, postal code with city, then country.
        bookHotelInfo.setText(book.getHotelName() + "\n" + book.getHotelAddress() + "\n" + book.getHotelPostalCode() + " " + book.getHotelCity() + "\n" + book.getHotelCountry());

        // One symbol, resolved from the book's currency, is reused for the total, paid, to-pay and
        // insurance amounts.
        String currencySymbol = UserHelper.getCurrencySymbol(book.getCurrency());

        bookTotalAmountValue.setText(getResources().getString(R.string.book_price_with_currency, book.getTotalAmount(), currencySymbol));
        bookAlreadyPaidValue.setText(getResources().getString(R.string.book_price_with_currency, book.getAmountPaid(), currencySymbol));
        bookAmountToPayValue.setText(getResources().getString(R.string.book_price_with_currency, book.getAmountToPaid(), currencySymbol));

        // The night count arrives as a String. It is parsed to choose the plural form and also
        // passed through as the format argument, so "3" selects the plural form for 3 and prints
        // 3. A non-numeric value throws NumberFormatException here.
        bookStayLengthValue.setText(getResources().getQuantityString(R.plurals.book_nb_nights, Integer.parseInt(book.getNbNights()), book.getNbNights()));

        try {
            // The date is parsed with the check-in input format and reformatted with the
            // activity-aware full output format. On a ParseException the raw string is shown
            // instead. Checkout below uses the same two formatters.
            Date checkin = UserHelper.getReservationCheckinInputFormatter().parse(book.getCheckinDate());
            bookCheckinDateValue.setText(UserHelper.getReservationCheckinFullOutputFormatter(getActivity()).format(checkin));
        } catch (ParseException e) {
            bookCheckinDateValue.setText(book.getCheckinDate());
        }
        try {
            Date checkout = UserHelper.getReservationCheckinInputFormatter().parse(book.getCheckoutDate());
            bookCheckoutDateValue.setText(UserHelper.getReservationCheckinFullOutputFormatter(getActivity()).format(checkout));
        } catch (ParseException e) {
            bookCheckoutDateValue.setText(book.getCheckoutDate());
        }

        // Adults, children and babies follow the same parse-then-plural pattern as the night
        // count.
        bookAdultsValue.setText(getResources().getQuantityString(R.plurals.book_nb_adults, Integer.parseInt(book.getNbAdults()), book.getNbAdults()));
        bookChildrenValue.setText(getResources().getQuantityString(R.plurals.book_nb_children, Integer.parseInt(book.getNbChilds()), book.getNbChilds()));
        bookBabiesValue.setText(getResources().getQuantityString(R.plurals.book_nb_babies, Integer.parseInt(book.getNbBabies()), book.getNbBabies()));

        String insuranceName = book.getInsuranceName();
        String insuranceAmount = book.getInsuranceAmount();

        if(insuranceName == null || insuranceName.isEmpty())insuranceName = getResources().getString(R.string.insurance_none);
        // The literal text "null" also counts as missing, so an absent amount shows as "0" with
        // the currency symbol.
        if(insuranceAmount == null || insuranceAmount.equals("null") || insuranceAmount.isEmpty())insuranceAmount = "0";

        bookInsuranceNameValue.setText(insuranceName);
        bookInsuranceAmountValue.setText(getResources().getString(R.string.book_price_with_currency, insuranceAmount , currencySymbol));

        // The hotel phone only decides whether the button is active. Without one, the button is
        // disabled and gets no listener, so onClick only sees buttons wired here.
        if(book.getHotelPhone() != null && !book.getHotelPhone().isEmpty()){
            bookPhoneHotelBtn.setOnClickListener(this);
        }else{
            bookPhoneHotelBtn.setEnabled(false);
        }
        if(book.getHotelEmail() != null && !book.getHotelEmail().isEmpty()){
            bookEmailHotelBtn.setOnClickListener(this);
        }else{
            bookEmailHotelBtn.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Buttons are told apart by identity against the fields assigned in onViewCreated.
        if (v == bookPhoneHotelBtn) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getLocalePhoneNumber()));
            startActivity(intent);
        }else if (v == bookEmailHotelBtn) {
            // The email button opens a fixed web contact page in a browser rather than using the
            // hotel's address.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.travel-offers.example/contact"));
            startActivity(intent);
        }
    }

    // Customer service number for the device locale, falling back to the French one
    private String getLocalePhoneNumber(){
        // Country is checked first, and language only for BE and SE. For example, fr_BE gets the
        // BE French number, while nl_BE keeps the BE value set before the language check.
        String phone = "";

        String country=Locale.getDefault().getCountry();
        String language=Locale.getDefault().getLanguage();

        switch(country){
            case "AT":
                phone = "+4310000000";
                break;
            case "BE":
                phone = "0100000000";
                if(language.equals("fr")){
                    phone = "+3220000001";
                }else if(language.equals("en")){
                    phone = "+3220000002";
                }
                break;
            case "DK":
                phone = "+4570000000";
                break;
            case "FR":
                phone = "0100000000";
                break;
            case "SE":
                // This prefix survives only when the language is neither fr nor en, in which case
                // the remaining digits are appended.
                phone = "+46";
                if(language.equals("fr")){
                    phone = "+41210000001";
                }else if(language.equals("en")){
                    phone = "+41210000002";
                }else{
                    phone += "800000000";
                }
                break;
            case "ES":
                phone = "+34910000000";
                break;
            case "GB":
                phone = "+442000000000";
                break;
            case "IT":
                phone = "800000000";
                break;
            case "NL":
                phone = "+31200000000";
                break;
            case "NO":
                phone = "+4720000000";
                break;
            // Any unlisted country, including an empty country code, gets the same number as FR.
            default:
                phone = "0100000000";
        }

        return phone;
    }
}
