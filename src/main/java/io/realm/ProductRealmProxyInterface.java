/*
 * Declares the getter and setter pairs for a persisted product, the widest model among these
 * interfaces. Scalar fields cover identity (string uid and int externalId), classification
 * strings, integer prices and discount, double coordinates and distances, dates and display
 * labels. The remaining fields link to other models, either singly (related product, opinions,
 * location, experience) or as RealmLists. Code holding the raw object reaches each field only
 * through its realmGet$ and realmSet$ pair, casting to this interface the way the PictoAddedValue
 * proxy casts to its own.
 */
package io.realm;

import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Experience;
import com.syvovan.app.models.Location;
import com.syvovan.app.models.Opinions;
import com.syvovan.app.models.PictoAddedValue;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductPicture;
import com.syvovan.app.models.RecommendedActivity;
import com.syvovan.app.models.Room;
import com.syvovan.app.models.SubtypeTag;
import com.syvovan.app.models.Thematic;

import java.util.Date;

public interface ProductRealmProxyInterface {
    /**
     * Two identifiers sit side by side, the string uid and the integer externalId, with separate
     * setters.
     */
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public int realmGet$externalId();
    public void realmSet$externalId(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$subtype();
    public void realmSet$subtype(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    /**
     * All price amounts here are ints: the base price, the price with flights and the amount
     * before discount.
     */
    public int realmGet$price();
    public void realmSet$price(int value);
    public int realmGet$priceWithFlights();
    public void realmSet$priceWithFlights(int value);
    public int realmGet$amountBeforeDiscount();
    public void realmSet$amountBeforeDiscount(int value);
    /**
     * userDistance and distance are plain stored doubles next to latitude and longitude; nothing
     * in this interface recomputes them when the coordinates change.
     */
    public double realmGet$userDistance();
    public void realmSet$userDistance(double value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * image is a single string, while pictures is a list of ProductPicture entries, each carrying
     * its own URL and integer position.
     */
    public String realmGet$image();
    public void realmSet$image(String value);
    public RealmList<ProductPicture> realmGet$pictures();
    public void realmSet$pictures(RealmList<ProductPicture> value);
    /**
     * The related product is held twice, as a linked Product object and as the string
     * relatedProductId, and nothing here keeps the two in step.
     */
    public Product realmGet$relatedProduct();
    public void realmSet$relatedProduct(Product value);
    public String realmGet$relatedProductId();
    public void realmSet$relatedProductId(String value);
    public boolean realmGet$exclusiveOffer();
    public void realmSet$exclusiveOffer(boolean value);
    public String realmGet$pricePreLabel();
    public void realmSet$pricePreLabel(String value);
    /**
     * lastViewedAt and favoritedAt are Date fields, as are offerStartDate and offerEndDate further
     * down.
     */
    public Date realmGet$lastViewedAt();
    public void realmSet$lastViewedAt(Date value);
    public Date realmGet$favoritedAt();
    public void realmSet$favoritedAt(Date value);
    public String realmGet$pricePostLabel();
    public void realmSet$pricePostLabel(String value);
    public String realmGet$transportation();
    public void realmSet$transportation(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    /**
     * flightsIncluded pairs with priceWithFlights and the two title variants, with and without
     * transportation, which store values for both cases.
     */
    public boolean realmGet$flightsIncluded();
    public void realmSet$flightsIncluded(boolean value);
    /**
     * Four separate lists share the AddedValue type: included, non-included, advantages and
     * transportation. The same kind of entry can therefore sit in any of them.
     */
    public RealmList<AddedValue> realmGet$includedAddedValues();
    public void realmSet$includedAddedValues(RealmList<AddedValue> value);
    public RealmList<AddedValue> realmGet$nonIncludedAddedValues();
    public void realmSet$nonIncludedAddedValues(RealmList<AddedValue> value);
    public RealmList<AddedValue> realmGet$advantages();
    public void realmSet$advantages(RealmList<AddedValue> value);
    public RealmList<AddedValue> realmGet$transportationAddedValues();
    public void realmSet$transportationAddedValues(RealmList<AddedValue> value);
    public RealmList<RecommendedActivity> realmGet$recommendedActivities();
    public void realmSet$recommendedActivities(RealmList<RecommendedActivity> value);
    public String realmGet$titleWithoutTransportation();
    public void realmSet$titleWithoutTransportation(String value);
    public String realmGet$titleWithTransportation();
    public void realmSet$titleWithTransportation(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public String realmGet$shortDesc();
    public void realmSet$shortDesc(String value);
    /**
     * destinations is a list of Destination objects, while destinationName and departureCities
     * below are single strings.
     */
    public RealmList<Destination> realmGet$destinations();
    public void realmSet$destinations(RealmList<Destination> value);
    public RealmList<Condition> realmGet$conditions();
    public void realmSet$conditions(RealmList<Condition> value);
    public String realmGet$destinationName();
    public void realmSet$destinationName(String value);
    public String realmGet$departureCities();
    public void realmSet$departureCities(String value);
    public String realmGet$locationDescription();
    public void realmSet$locationDescription(String value);
    public RealmList<Room> realmGet$rooms();
    public void realmSet$rooms(RealmList<Room> value);
    public String realmGet$durationDescription();
    public void realmSet$durationDescription(String value);
    public String realmGet$hotelDurationDescription();
    public void realmSet$hotelDurationDescription(String value);
    /**
     * Opinions, Location and Experience are single linked objects rather than lists; Location
     * stores its coordinates as strings, unlike this product's doubles.
     */
    public Opinions realmGet$opinions();
    public void realmSet$opinions(Opinions value);
    public String realmGet$contactInfo();
    public void realmSet$contactInfo(String value);
    public String realmGet$contactSchedule();
    public void realmSet$contactSchedule(String value);
    public Location realmGet$location();
    public void realmSet$location(Location value);
    public RealmList<Availability> realmGet$disponibilities();
    public void realmSet$disponibilities(RealmList<Availability> value);
    /**
     * services is a list of PictoAddedValue entries, each a text and picto pair.
     */
    public RealmList<PictoAddedValue> realmGet$services();
    public void realmSet$services(RealmList<PictoAddedValue> value);
    public Experience realmGet$experience();
    public void realmSet$experience(Experience value);
    /**
     * subtypeTags is a list kept apart from the single subtype string above.
     */
    public RealmList<SubtypeTag> realmGet$subtypeTags();
    public void realmSet$subtypeTags(RealmList<SubtypeTag> value);
    public Date realmGet$offerStartDate();
    public void realmSet$offerStartDate(Date value);
    public Date realmGet$offerEndDate();
    public void realmSet$offerEndDate(Date value);
    public RealmList<Thematic> realmGet$thematics();
    public void realmSet$thematics(RealmList<Thematic> value);
    public int realmGet$weight();
    public void realmSet$weight(int value);
    public RealmList<ContentBlock> realmGet$contentBlocks();
    public void realmSet$contentBlocks(RealmList<ContentBlock> value);
    /**
     * discount is an int stored on its own, next to amountBeforeDiscount and price rather than
     * computed from them.
     */
    public int realmGet$discount();
    public void realmSet$discount(int value);
    public String realmGet$publishingStatus();
    public void realmSet$publishingStatus(String value);
}
