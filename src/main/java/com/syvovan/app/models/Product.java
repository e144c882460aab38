/*
 * Holds one product record as a Realm-persisted object: scalar fields for text, prices,
 * coordinates and dates, RealmList fields for its one-to-many children, and single links to
 * Location, Experience, VipAdvantage, Opinions and another Product. Every member apart from the
 * constructor and the public vipAdvantages field is a plain getter or setter over one private
 * field, with no validation and no derived values. When a Realm manages the object, its generated
 * proxy routes these accessors to the database, so setters must run inside a write transaction. An
 * unmanaged instance behaves as a plain Java object until it is copied into a Realm.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm treats each non-static field below as a stored column or link, so adding, renaming or
 * retyping a field changes the database schema.
 */
public class Product extends RealmObject {

    /**
     * No annotation marks this or any other field as a primary key, so Realm itself enforces no
     * uniqueness on uid, and lookups by it depend on the values stored.
     */
    private String uid;
    /**
     * An int that reads 0 when never set, so an unset id cannot be told apart from a real id of 0.
     */
    private int externalId;
    private String source;
    private String name;
    private String image;
    /**
     * Stored as a whole number with its currency kept separately; nothing here scales or converts
     * it, and it reads 0 when unset.
     */
    private int price;
    private String currency;
    private String destinationName;
    private String country;
    private String shortDesc;
    /**
     * Both coordinates default to 0.0, which is itself a valid point, so a product whose position
     * was never set reads as latitude 0, longitude 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String language;
    /**
     * The start and end dates may each be null and are set independently; nothing here checks that
     * the start comes before the end.
     */
    private Date offerStartDate;
    private Date offerEndDate;
    private String publishingStatus;
    private String type;
    private String subtype;
    private String pricePreLabel;
    private String pricePostLabel;
    /**
     * Boolean fields such as this one and flightsIncluded read false until set.
     */
    private boolean exclusiveOffer;
    /**
     * Each RealmList field stays null on a fresh unmanaged instance until its setter is called; on
     * a managed object Realm supplies the list through the proxy.
     */
    private RealmList<Destination> destinations;
    private RealmList<Thematic> thematics;
    private RealmList<ProductPicture> pictures;
    /**
     * Several fields share the AddedValue element type: this one, the included and non-included
     * lists, and transportationAddedValues. They are kept apart only by which field holds them.
     */
    private RealmList<AddedValue> advantages;
    private RealmList<RecommendedActivity> recommendedActivities;
    /**
     * Single links to other Realm objects; they read null when no object is linked.
     */
    private Location location;
    private Experience experience;
    private RealmList<Condition> conditions;
    private RealmList<PictoAddedValue> services;
    private RealmList<Room> rooms;
    private RealmList<Availability> disponibilities;
    private boolean flightsIncluded;
    private String contactInfo;
    private String contactSchedule;
    /**
     * These two lists are independent, and nothing prevents the same AddedValue from being added
     * to both.
     */
    private RealmList<AddedValue> includedAddedValues;
    private RealmList<AddedValue> nonIncludedAddedValues;
    private RealmList<ContentBlock> contentBlocks;
    /**
     * Null means the product was never viewed or never favorited; a set date records when that
     * happened.
     */
    private Date lastViewedAt;
    private Date favoritedAt;
    /**
     * Two separate distance values; no code here computes either one or links them to the
     * coordinates above.
     */
    private double userDistance;
    private double distance;
    /**
     * Stored alongside price and flightsIncluded with no rule between them; setting
     * flightsIncluded to true does not change which price a getter returns.
     */
    private int priceWithFlights;
    private String transportation;
    private RealmList<SubtypeTag> subtypeTags;
    /**
     * Both title variants are kept, and this class never chooses between them; callers pick one,
     * for example by checking transportation.
     */
    private String titleWithTransportation;
    private String titleWithoutTransportation;
    private String locationDescription;
    private String departureCities;
    private String durationDescription;
    private RealmList<AddedValue> transportationAddedValues;
    private int weight;
    /**
     * The only public field, and it has no getter or setter, so callers read and write it
     * directly.
     */
    public VipAdvantage vipAdvantages;
    private String hotelDurationDescription;
    private String pricePostLabelWithTransportation;
    /**
     * Discount and amountBeforeDiscount are stored as given and never checked against price. For
     * example, price 800 with amountBeforeDiscount 1000 still keeps whatever discount value was
     * last set.
     */
    private int discount;
    private int amountBeforeDiscount;
    /**
     * The id and the link are set by separate setters and are not kept in step. The link is typed
     * Product, so chains of related products can loop back, and nothing here stops a product from
     * linking to itself.
     */
    private String relatedProductId;
    private Product relatedProduct;
    private String salesMode;
    private Opinions opinions;
    private RealmList<AdmLocation> admLocations;

    /**
     * Realm needs a public no-argument constructor to create instances and its generated proxy
     * subclass.
     */
    public Product(){}

    public String getUid() {
        return uid;
    }

    /**
     * On a managed instance this setter, like every setter in the class, writes straight to the
     * database and must be called inside a write transaction.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * On a managed instance every getter reads from the database through the proxy, so it fails
     * once that Realm is closed or when called from another thread.
     */
    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() { return discount; }

    public void setDiscount(int discount) { this.discount = discount; }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getOfferStartDate() {
        return offerStartDate;
    }

    public void setOfferStartDate(Date offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    public Date getOfferEndDate() {
        return offerEndDate;
    }

    public void setOfferEndDate(Date offerEndDate) {
        this.offerEndDate = offerEndDate;
    }

    public String getPublishingStatus() {
        return publishingStatus;
    }

    public void setPublishingStatus(String publishingStatus) {
        this.publishingStatus = publishingStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getPricePreLabel() {
        return pricePreLabel;
    }

    public void setPricePreLabel(String pricePreLabel) {
        this.pricePreLabel = pricePreLabel;
    }

    public String getPricePostLabel() {
        return pricePostLabel;
    }

    public void setPricePostLabel(String pricePostLabel) {
        this.pricePostLabel = pricePostLabel;
    }

    public boolean isExclusiveOffer() {
        return exclusiveOffer;
    }

    public void setExclusiveOffer(boolean exclusiveOffer) {
        this.exclusiveOffer = exclusiveOffer;
    }

    public RealmList<Destination> getDestinations() {
        return destinations;
    }

    /**
     * The list passed in replaces the reference held here; a null argument leaves the product with
     * no destinations list.
     */
    public void setDestinations(RealmList<Destination> destinations) {
        this.destinations = destinations;
    }

    public RealmList<Thematic> getThematics() {
        return thematics;
    }

    public void setThematics(RealmList<Thematic> thematics) {
        this.thematics = thematics;
    }

    public RealmList<ProductPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<ProductPicture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<AddedValue> getAdvantages() {
        return advantages;
    }

    public void setAdvantages(RealmList<AddedValue> advantages) {
        this.advantages = advantages;
    }

    public RealmList<RecommendedActivity> getRecommendedActivities() {
        return recommendedActivities;
    }

    public void setRecommendedActivities(RealmList<RecommendedActivity> recommendedActivities) {
        this.recommendedActivities = recommendedActivities;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Experience getExperience() {
        return experience;
    }

    public void setExperience(Experience experience) {
        this.experience = experience;
    }

    public RealmList<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(RealmList<Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Services hold PictoAddedValue elements, a different type from the AddedValue lists.
     */
    public RealmList<PictoAddedValue> getServices() {
        return services;
    }

    public void setServices(RealmList<PictoAddedValue> services) {
        this.services = services;
    }

    public RealmList<Room> getRooms() {
        return rooms;
    }

    public void setRooms(RealmList<Room> rooms) {
        this.rooms = rooms;
    }

    public boolean isFlightsIncluded() {
        return flightsIncluded;
    }

    public void setFlightsIncluded(boolean flightsIncluded) {
        this.flightsIncluded = flightsIncluded;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getContactSchedule() {
        return contactSchedule;
    }

    public void setContactSchedule(String contactSchedule) {
        this.contactSchedule = contactSchedule;
    }

    public RealmList<AddedValue> getIncludedAddedValues() {
        return includedAddedValues;
    }

    public void setIncludedAddedValues(RealmList<AddedValue> includedAddedValues) {
        this.includedAddedValues = includedAddedValues;
    }

    public RealmList<AddedValue> getNonIncludedAddedValues() {
        return nonIncludedAddedValues;
    }

    public void setNonIncludedAddedValues(RealmList<AddedValue> nonIncludedAddedValues) {
        this.nonIncludedAddedValues = nonIncludedAddedValues;
    }

    public RealmList<ContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    public void setContentBlocks(RealmList<ContentBlock> contentBlocks) {
        this.contentBlocks = contentBlocks;
    }

    public Date getLastViewedAt() {
        return lastViewedAt;
    }

    public void setLastViewedAt(Date lastViewedAt) {
        this.lastViewedAt = lastViewedAt;
    }

    public Date getFavoritedAt() {
        return favoritedAt;
    }

    public void setFavoritedAt(Date favoritedAt) {
        this.favoritedAt = favoritedAt;
    }

    public double getUserDistance() {
        return userDistance;
    }

    public void setUserDistance(double userDistance) {
        this.userDistance = userDistance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored Availability list under the field's own name.
     */
    public RealmList<Availability> getDisponibilities() {
        return disponibilities;
    }

    public void setDisponibilities(RealmList<Availability> disponibilities) {
        this.disponibilities = disponibilities;
    }

    public int getPriceWithFlights() {
        return priceWithFlights;
    }

    public void setPriceWithFlights(int priceWithFlights) {
        this.priceWithFlights = priceWithFlights;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public RealmList<SubtypeTag> getSubtypeTags() {
        return subtypeTags;
    }

    public void setSubtypeTags(RealmList<SubtypeTag> subtypeTags) {
        this.subtypeTags = subtypeTags;
    }

    public String getTitleWithTransportation() {
        return titleWithTransportation;
    }

    public void setTitleWithTransportation(String titleWithTransportation) {
        this.titleWithTransportation = titleWithTransportation;
    }

    public String getTitleWithoutTransportation() {
        return titleWithoutTransportation;
    }

    public void setTitleWithoutTransportation(String titleWithoutTransportation) {
        this.titleWithoutTransportation = titleWithoutTransportation;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public String getDepartureCities() {
        return departureCities;
    }

    public void setDepartureCities(String departureCities) {
        this.departureCities = departureCities;
    }

    public String getDurationDescription() {
        return durationDescription;
    }

    public void setDurationDescription(String durationDescription) {
        this.durationDescription = durationDescription;
    }

    public RealmList<AddedValue> getTransportationAddedValues() {
        return transportationAddedValues;
    }

    public void setTransportationAddedValues(RealmList<AddedValue> transportationAddedValues) {
        this.transportationAddedValues = transportationAddedValues;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Opinions getOpinions() { return opinions; }
    public void setOpinions(Opinions opinions) { this.opinions = opinions; }

    /**
     * Only the stored string; it is not resolved against relatedProduct.
     */
    public String getRelatedProductId() {
        return relatedProductId;
    }

    public void setRelatedProductId(String relatedProductId) {
        this.relatedProductId = relatedProductId;
    }

    /**
     * Returns the linked product, or null when none is linked, even if relatedProductId is set.
     */
    public Product getRelatedProduct() {
        return relatedProduct;
    }

    public void setRelatedProduct(Product relatedProduct) {
        this.relatedProduct = relatedProduct;
    }

    /**
     * The stored pre-discount amount, returned as set and not computed from price and discount.
     */
    public int getAmountBeforeDiscount() {
        return amountBeforeDiscount;
    }

    public void setAmountBeforeDiscount(int amountBeforeDiscount) {
        this.amountBeforeDiscount = amountBeforeDiscount;
    }

    public String getHotelDurationDescription() {
        return hotelDurationDescription;
    }

    public void setHotelDurationDescription(String hotelDurationDescription) {
        this.hotelDurationDescription = hotelDurationDescription;
    }

    public String getPricePostLabelWithTransportation() {
        return pricePostLabelWithTransportation;
    }

    public void setPricePostLabelWithTransportation(String pricePostLabelWithTransportation) {
        this.pricePostLabelWithTransportation = pricePostLabelWithTransportation;
    }

    /**
     * A free-form string; this class defines no allowed values.
     */
    public String getSalesMode() { return salesMode; }
    public void setSalesMode(String salesMode) { this.salesMode = salesMode; }

    /**
     * Returns the linked AdmLocation objects, null on an unmanaged instance that was never given a
     * list.
     */
    public RealmList<AdmLocation> getAdmLocations() { return admLocations; }
    public void setAdmLocations(RealmList<AdmLocation> admLocations) { this.admLocations = admLocations; }
}
