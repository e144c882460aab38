/*
 * Represents one hotel reservation as a Realm-persisted object with a required primary key, plain
 * String fields for client, hotel, date, traveler and invoice data, and two lists of child objects
 * (BookAddon and BookDontMiss). The static transformJSON method turns a nested server reservation
 * JSON into a flat JSONObject whose keys are this class's field names, with the child lists as
 * arrays whose keys match the child classes' fields. It renames source keys, fills two fields with
 * empty strings and reformats the three dates with two formatters from UserHelper. Any missing key
 * or unparsable date makes it throw, so callers get a complete mapping or none.
 */
package com.syvovan.app.models;

import com.syvovan.app.helpers.UserHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book extends RealmObject {

    @PrimaryKey @Required
    private String reservationNumber;
    /**
     * Every scalar field, counts, amounts, coordinates and dates included, is held as a String, so
     * arithmetic or comparison needs parsing by the caller; transformJSON supplies the dates
     * already reformatted with the reservation check-in formatter rather than as the server sent
     * them.
     */
    private String reservationStatus;
    /**
     * Never set from server data: transformJSON always writes an empty string here and for
     * hashtag.
     */
    private String howToGo;
    private String hashtag;
    private String reservationDate;
    private String checkinDate;
    private String checkoutDate;
    private String nbNights;
    private String nbAdults;
    private String nbChilds;
    private String nbBabies;
    private String nbPassengers;
    private String insuranceName;
    private String insuranceAmount;
    private String currency;
    private String bookFees;
    private String totalAmount;
    private String amountToPaid;
    private String amountPaid;
    private String conversionRate;
    private String comments;
    private String channel;
    private String clientCivility;
    private String clientFirstName;
    private String clientLastName;
    private String email;
    private String hotelId;
    private String hotelAddress;
    private String hotelName;
    private String hotelEmail;
    private String hotelPostalCode;
    /**
     * Spelled Longitud and Latitud; the keys written by transformJSON use the same spelling, so
     * renaming one side alone breaks the match between JSON keys and field names.
     */
    private String hotelLongitud;
    private String hotelLatitud;
    private String hotelImage;
    private String hotelCity;
    private String hotelCountry;
    private String hotelPhone;
    /**
     * Invoice lines of the reservation, built by transformJSON from invoiceInfo.lines.
     */
    private RealmList<BookAddon> addons;
    /**
     * Built by transformJSON from productInfo.recommendedActivities; the JSON array key
     * soyez_brillants matches this field name.
     */
    private RealmList<BookDontMiss> soyez_brillants;

    /**
     * Realm needs a public no-argument constructor to instantiate stored objects; all fields start
     * null.
     */
    public Book() {
    }

    public String getHotelPostalCode() {
        return hotelPostalCode;
    }

    public void setHotelPostalCode(String hotelPostalCode) {
        this.hotelPostalCode = hotelPostalCode;
    }

    public String getHowToGo() {
        return howToGo;
    }

    public void setHowToGo(String howToGo) {
        this.howToGo = howToGo;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getHotelLongitud() {
        return hotelLongitud;
    }

    public void setHotelLongitud(String hotelLongitud) {
        this.hotelLongitud = hotelLongitud;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getNbAdults() {
        return nbAdults;
    }

    public void setNbAdults(String nbAdults) {
        this.nbAdults = nbAdults;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getNbChilds() {
        return nbChilds;
    }

    public void setNbChilds(String nbChilds) {
        this.nbChilds = nbChilds;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBookFees() {
        return bookFees;
    }

    public void setBookFees(String bookFees) {
        this.bookFees = bookFees;
    }

    public String getClientFirstName() {
        return clientFirstName;
    }

    public void setClientFirstName(String clientFirstName) {
        this.clientFirstName = clientFirstName;
    }

    public String getClientCivility() {
        return clientCivility;
    }

    public void setClientCivility(String clientCivility) {
        this.clientCivility = clientCivility;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelEmail() {
        return hotelEmail;
    }

    public void setHotelEmail(String hotelEmail) {
        this.hotelEmail = hotelEmail;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    public String getAmountToPaid() {
        return amountToPaid;
    }

    public void setAmountToPaid(String amountToPaid) {
        this.amountToPaid = amountToPaid;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public String getNbNights() {
        return nbNights;
    }

    public void setNbNights(String nbNights) {
        this.nbNights = nbNights;
    }

    public String getNbPassengers() {
        return nbPassengers;
    }

    public void setNbPassengers(String nbPassengers) {
        this.nbPassengers = nbPassengers;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getClientLastName() {
        return clientLastName;
    }

    public void setClientLastName(String clientLastName) {
        this.clientLastName = clientLastName;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHotelLatitud() {
        return hotelLatitud;
    }

    public void setHotelLatitud(String hotelLatitud) {
        this.hotelLatitud = hotelLatitud;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getNbBabies() {
        return nbBabies;
    }

    public void setNbBabies(String nbBabies) {
        this.nbBabies = nbBabies;
    }

    public String getHotelCountry() {
        return hotelCountry;
    }

    public void setHotelCountry(String hotelCountry) {
        this.hotelCountry = hotelCountry;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public RealmList<BookAddon> getAddons() {
        return addons;
    }

    public void setAddons(RealmList<BookAddon> addons) {
        this.addons = addons;
    }

    public RealmList<BookDontMiss> getSoyez_brillants() {
        return soyez_brillants;
    }

    public void setSoyez_brillants(RealmList<BookDontMiss> soyez_brillants) {
        this.soyez_brillants = soyez_brillants;
    }

    /**
     * Required nested input is temporalInfo, invoiceInfo (with lines and insurance), clientInfo,
     * travelersInfo and productInfo (with recommendedActivities); any absent key throws
     * JSONException from getJSONObject, getJSONArray or getString. The input object is only read,
     * and a new JSONObject is returned.
     */
    public static JSONObject transformJSON(JSONObject reservationJSONObject) throws JSONException {

        JSONObject returnJSON = new JSONObject();

        // All five nested sections and both arrays are fetched before anything is written, so a
        // missing section fails before any mapping work.
        JSONObject temporalInfo = reservationJSONObject.getJSONObject("temporalInfo");
        JSONObject invoiceInfo = reservationJSONObject.getJSONObject("invoiceInfo");
        JSONObject clientInfo = reservationJSONObject.getJSONObject("clientInfo");
        JSONObject travelersInfo = reservationJSONObject.getJSONObject("travelersInfo");
        JSONObject productInfo = reservationJSONObject.getJSONObject("productInfo");

        JSONArray linesArray = invoiceInfo.getJSONArray("lines");
        JSONArray recommendedActivitiesArray = productInfo.getJSONArray("recommendedActivities");

        // Top-level fields; clientComments is stored under comments, the other three keep their
        // names.
        returnJSON.put("reservationNumber", reservationJSONObject.getString("reservationNumber"));
        returnJSON.put("reservationStatus", reservationJSONObject.getString("reservationStatus"));
        returnJSON.put("channel", reservationJSONObject.getString("channel"));
        returnJSON.put("comments", reservationJSONObject.getString("clientComments"));
        // No source key feeds these two, so every result carries empty strings here.
        returnJSON.put("howToGo", "");
        returnJSON.put("hashtag", "");

        // Client keys are renamed: name becomes clientFirstName, surname clientLastName, title
        // clientCivility.
        returnJSON.put("clientFirstName", clientInfo.getString("name"));
        returnJSON.put("clientLastName", clientInfo.getString("surname"));
        returnJSON.put("clientCivility", clientInfo.getString("title"));
        returnJSON.put("email", clientInfo.getString("email"));

        // Hotel details come from productInfo; externalId becomes hotelId, imageUrl hotelImage,
        // and longitude and latitude the Longitud and Latitud keys, all as strings.
        returnJSON.put("hotelId", productInfo.getString("externalId"));
        returnJSON.put("hotelAddress", productInfo.getString("address"));
        returnJSON.put("hotelName", productInfo.getString("name"));
        returnJSON.put("hotelEmail", productInfo.getString("email"));
        returnJSON.put("hotelPostalCode", productInfo.getString("postalCode"));
        returnJSON.put("hotelLongitud", productInfo.getString("longitude"));
        returnJSON.put("hotelLatitud", productInfo.getString("latitude"));
        returnJSON.put("hotelImage", productInfo.getString("imageUrl"));
        returnJSON.put("hotelCity", productInfo.getString("city"));
        returnJSON.put("hotelCountry", productInfo.getString("country"));
        returnJSON.put("hotelPhone", productInfo.getString("phone"));

        // Starting at null lets the dates be assigned inside the try and read after it; once the
        // try completes without throwing, all three are set.
        Date reservationDate = null;
        Date checkinDate = null;
        Date checkoutDate = null;

        // Input dates are parsed with one formatter and written back with another, so the output
        // strings follow the second formatter's pattern, not the server's.
        SimpleDateFormat serverSDF = UserHelper.getServerBirthDateFormatter();
        SimpleDateFormat clientCheckinSDF = UserHelper.getReservationCheckinInputFormatter();

        // The dates are parsed in this order. A ParseException is logged and rethrown as a
        // JSONException, so no partial object is returned.
        try {
            reservationDate = serverSDF.parse(temporalInfo.getString("reservationDate"));
            checkinDate = serverSDF.parse(temporalInfo.getString("checkInDate"));
            checkoutDate = serverSDF.parse(temporalInfo.getString("checkOutDate"));
        } catch (ParseException e) {
            e.printStackTrace();
            throw new JSONException(e.getMessage());
        }

        // Each Date parsed above is re-emitted as text; SimpleDateFormat.parse reads from the
        // start of the string and does not require consuming all of it, so trailing text after a
        // valid date is accepted.
        returnJSON.put("reservationDate", clientCheckinSDF.format(reservationDate));
        returnJSON.put("checkinDate", clientCheckinSDF.format(checkinDate));
        returnJSON.put("checkoutDate", clientCheckinSDF.format(checkoutDate));
        // Counts are copied as strings without checks, so nbPassengers is the server's total, not
        // a sum of adults, children and babies computed here.
        returnJSON.put("nbNights", temporalInfo.getString("nights"));
        returnJSON.put("nbAdults", travelersInfo.getString("adults"));
        returnJSON.put("nbChilds", travelersInfo.getString("children"));
        returnJSON.put("nbBabies", travelersInfo.getString("babies"));
        returnJSON.put("nbPassengers", travelersInfo.getString("total"));
        // The insurance object is looked up once per key; if it is missing, the call throws.
        returnJSON.put("insuranceName", invoiceInfo.getJSONObject("insurance").getString("description"));
        returnJSON.put("insuranceAmount", invoiceInfo.getJSONObject("insurance").getString("price"));
        returnJSON.put("currency", invoiceInfo.getString("currency"));
        // Invoice keys are renamed: bookingFees to bookFees, amountToPayAtDestination to
        // amountToPaid, chargedAtBookingTime to amountPaid, appliedConversionRate to
        // conversionRate; currency and totalAmount keep their names.
        returnJSON.put("bookFees", invoiceInfo.getString("bookingFees"));
        returnJSON.put("totalAmount", invoiceInfo.getString("totalAmount"));
        returnJSON.put("amountToPaid", invoiceInfo.getString("amountToPayAtDestination"));
        returnJSON.put("amountPaid", invoiceInfo.getString("chargedAtBookingTime"));
        returnJSON.put("conversionRate", invoiceInfo.getString("appliedConversionRate"));

        JSONObject addonJSONObject;
        JSONArray addonsJSONArray = new JSONArray();

        // Each invoice line becomes one addon entry in the same order; two lines give an array of
        // two objects, and an empty lines array gives an empty addons array rather than omitting
        // the key.
        for (int j=0; j < linesArray.length(); j++) {

            // A fresh object per iteration is needed because JSONArray.put stores the reference;
            // reusing one object would make every entry show the last line.
            addonJSONObject = new JSONObject();
            addonJSONObject.put("label", linesArray.getJSONObject(j).getString("description"));
            addonJSONObject.put("price", linesArray.getJSONObject(j).getString("price"));
            // The source lines carry no type, so each addon gets the literal undefined.
            addonJSONObject.put("type", "undefined");

            addonsJSONArray.put(addonJSONObject);
        }

        returnJSON.put("addons", addonsJSONArray);

        JSONObject recommendedActivityJSONObject;
        JSONArray recommendedActivitiesJSONArray = new JSONArray();

        // Same pattern for recommended activities: description is copied, and latitude and
        // longitude are shortened to lat and lng to match BookDontMiss.
        for (int j=0; j < recommendedActivitiesArray.length(); j++) {

            recommendedActivityJSONObject = new JSONObject();
            recommendedActivityJSONObject.put("description", recommendedActivitiesArray.getJSONObject(j).getString("description"));
            recommendedActivityJSONObject.put("lat", recommendedActivitiesArray.getJSONObject(j).getString("latitude"));
            recommendedActivityJSONObject.put("lng", recommendedActivitiesArray.getJSONObject(j).getString("longitude"));

            recommendedActivitiesJSONArray.put(recommendedActivityJSONObject);
        }

        // The array key is soyez_brillants, the same name as the RealmList field, not
        // recommendedActivities.
        returnJSON.put("soyez_brillants", recommendedActivitiesJSONArray);

        // The result holds one key for each field of Book; a field added to Book gets no value
        // here unless a matching put is added.
        return returnJSON;
    }
}
