/*
 * Declares the realmGet$/realmSet$ accessor pair for each stored field of a booking: fees and
 * amounts, client details, reservation and stay dates, hotel details, insurance, status, party
 * counts, image, name and hashtag. It also covers two linked lists. Every field except addons and
 * soyez_brillants is typed String, including amounts, dates, coordinates and counts, so any
 * arithmetic, date handling or formatting is left to callers.
 */
package io.realm;

import com.syvovan.app.models.BookAddon;
import com.syvovan.app.models.BookDontMiss;

public interface BookRealmProxyInterface {
    /**
     * bookFees, totalAmount, amountPaid and amountToPaid are strings, so sums or comparisons need
     * parsing first, and a non-numeric value only fails at that point.
     */
    public String realmGet$bookFees();
    public void realmSet$bookFees(String value);
    public String realmGet$totalAmount();
    public void realmSet$totalAmount(String value);
    public String realmGet$amountPaid();
    public void realmSet$amountPaid(String value);
    public String realmGet$amountToPaid();
    public void realmSet$amountToPaid(String value);
    /**
     * currency and conversionRate are kept as two separate strings on the booking; nothing here
     * ties the rate to the currency.
     */
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public String realmGet$conversionRate();
    public void realmSet$conversionRate(String value);
    public String realmGet$clientCivility();
    public void realmSet$clientCivility(String value);
    public String realmGet$clientFirstName();
    public void realmSet$clientFirstName(String value);
    public String realmGet$clientLastName();
    public void realmSet$clientLastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * reservationDate, checkinDate and checkoutDate are strings here, unlike BookRequest, which
     * holds check-in and check-out as java.util.Date.
     */
    public String realmGet$reservationDate();
    public void realmSet$reservationDate(String value);
    public String realmGet$checkinDate();
    public void realmSet$checkinDate(String value);
    public String realmGet$checkoutDate();
    public void realmSet$checkoutDate(String value);
    public String realmGet$hotelId();
    public void realmSet$hotelId(String value);
    public String realmGet$hotelAddress();
    public void realmSet$hotelAddress(String value);
    public String realmGet$hotelCity();
    public void realmSet$hotelCity(String value);
    public String realmGet$hotelPostalCode();
    public void realmSet$hotelPostalCode(String value);
    public String realmGet$hotelCountry();
    public void realmSet$hotelCountry(String value);
    public String realmGet$hotelEmail();
    public void realmSet$hotelEmail(String value);
    public String realmGet$hotelPhone();
    public void realmSet$hotelPhone(String value);
    /**
     * hotelLatitud and hotelLongitud are strings spelled as declared; callers must use these exact
     * accessor names.
     */
    public String realmGet$hotelLatitud();
    public void realmSet$hotelLatitud(String value);
    public String realmGet$hotelLongitud();
    public void realmSet$hotelLongitud(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$channel();
    public void realmSet$channel(String value);
    public String realmGet$insuranceName();
    public void realmSet$insuranceName(String value);
    public String realmGet$insuranceAmount();
    public void realmSet$insuranceAmount(String value);
    public String realmGet$reservationStatus();
    public void realmSet$reservationStatus(String value);
    public String realmGet$reservationNumber();
    public void realmSet$reservationNumber(String value);
    /**
     * Night, passenger, adult, child and baby counts are strings, so nbPassengers is not kept
     * equal to the sum of the others by these accessors.
     */
    public String realmGet$nbNights();
    public void realmSet$nbNights(String value);
    public String realmGet$nbPassengers();
    public void realmSet$nbPassengers(String value);
    public String realmGet$nbAdults();
    public void realmSet$nbAdults(String value);
    public String realmGet$nbChilds();
    public void realmSet$nbChilds(String value);
    public String realmGet$nbBabies();
    public void realmSet$nbBabies(String value);
    /**
     * addons is a RealmList of BookAddon; the setter takes a whole list rather than single items.
     */
    public RealmList<BookAddon> realmGet$addons();
    public void realmSet$addons(RealmList<BookAddon> value);
    public String realmGet$hotelImage();
    public void realmSet$hotelImage(String value);
    public String realmGet$hotelName();
    public void realmSet$hotelName(String value);
    public String realmGet$howToGo();
    public void realmSet$howToGo(String value);
    /**
     * soyez_brillants is a list of BookDontMiss entries, whose description, lat and lng are also
     * plain strings.
     */
    public RealmList<BookDontMiss> realmGet$soyez_brillants();
    public void realmSet$soyez_brillants(RealmList<BookDontMiss> value);
    public String realmGet$hashtag();
    public void realmSet$hashtag(String value);
}
