/*
 * Serves as the app's product catalogue layer over one cached Realm instance, and a `Filter`
 * record drives most of its queries. JSON product payloads are turned into `Product` records with
 * their linked lists. Realm queries then select published or planned products by date
 * availability, destination, thematic, location or the `TONIGHT` tag. The user's favourites and
 * viewing history are kept through the single `User` record. Shared static state here includes the
 * lazily built date formatters, an Otto bus for display-mode changes and the pager position. Every
 * Realm access goes through `getRealm`, so all calls must stay on the thread that first opened it.
 */
package com.syvovan.app.helpers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Direction;
import com.syvovan.app.models.Disponibility;
import com.syvovan.app.models.Experience;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Location;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.Opinions;
import com.syvovan.app.models.PictoAddedValue;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductPicture;
import com.syvovan.app.models.ProductTypeEvent;
import com.syvovan.app.models.RecommendedActivity;
import com.syvovan.app.models.Room;
import com.syvovan.app.models.RoomAddedValue;
import com.syvovan.app.models.SearchHistory;
import com.syvovan.app.models.SubtypeTag;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.models.User;
import com.syvovan.app.models.VipAdvantage;

import io.brivalix.Brivalix;
import io.brivalix.models.Segment;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class acts as a global helper. Its cached formatters, bus and
 * Realm live for the whole process once first requested.
 */
public class ProductHelper {

    /**
     * Created on first call to its getter and then reused. The same instance is handed to every
     * caller, and the other formatter fields below follow the same pattern.
     */
    private static SimpleDateFormat serverDateFormatter;
    /**
     * Parses timestamps that include seconds and milliseconds, for payloads that carry them.
     */
    private static SimpleDateFormat serverDateMsFormatter;
    /**
     * Parses availability dates given as day/month/year with no time part. The parsed dates
     * therefore fall at midnight in the default time zone.
     */
    private static SimpleDateFormat disponibilityServerDateFormatter;
    /**
     * The display formatters from here on use the device locale. The server formatters above are
     * pinned to `Locale.FRANCE`, so server parsing does not depend on the user's language.
     */
    private static SimpleDateFormat calendarMonthFormatter;
    private static SimpleDateFormat ppDayOfWeekFormatter;
    private static SimpleDateFormat ppReturnDateFormatter;
    private static SimpleDateFormat ppMonthFormatter;
    private static SimpleDateFormat ppYearFormatter;
    private static SimpleDateFormat monthYearFormatter;
    /**
     * An Otto bus confined to the main thread. `setCurrentProductDisplayMode` posts a
     * `ProductTypeEvent` on it whenever the display mode changes.
     */
    private static Bus pagerProductTypeDispatcherBus;
    /**
     * Stores the last position in the picture slideshow so that another screen can restore it.
     * Nothing in this class reads it except its getter.
     */
    private static int diaporamaPosition;
    /**
     * Holds the last mode passed to `setCurrentProductDisplayMode`. It stays 0 until the first
     * call.
     */
    private static int currentProductDisplayMode;
    /**
     * A single Realm instance opened by `getRealm` and never closed here. Realm instances are
     * bound to the thread that opened them, so this cache fixes the thread for every method in the
     * class.
     */
    private static Realm productHelperRealm;

    public static SimpleDateFormat getServerDateFormatter() {
        if (serverDateFormatter == null) {
            // The pattern has no seconds and uses a numeric zone offset. Offer start and end dates
            // in `createOrUpdate` are parsed with it.
            serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZ", Locale.FRANCE);
        }
        return serverDateFormatter;
    }

    public static SimpleDateFormat getServerDateMsFormatter() {
        if (serverDateMsFormatter == null) {
            serverDateMsFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.FRANCE);
        }
        return serverDateMsFormatter;
    }

    public static SimpleDateFormat getDisponibilityServerDateFormatter() {
        if (disponibilityServerDateFormatter == null) {
            disponibilityServerDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        }
        return disponibilityServerDateFormatter;
    }

    public static SimpleDateFormat getCalendarMonthFormatter() {
        if (calendarMonthFormatter == null) {
            calendarMonthFormatter = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        }
        return calendarMonthFormatter;
    }

    public static SimpleDateFormat getMonthYearFormatter() {
        if (monthYearFormatter == null) {
            monthYearFormatter = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        }
        return monthYearFormatter;
    }

    public static SimpleDateFormat getPPDayOfWeekFormatter() {
        if (ppDayOfWeekFormatter == null) {
            ppDayOfWeekFormatter = new SimpleDateFormat("EEE", Locale.getDefault());
        }
        return ppDayOfWeekFormatter;
    }

    public static SimpleDateFormat getPPMonthFormatter() {
        if (ppMonthFormatter == null) {
            ppMonthFormatter = new SimpleDateFormat("MMM", Locale.getDefault());
        }
        return ppMonthFormatter;
    }

    public static SimpleDateFormat getPPYearFormatter() {
        if (ppYearFormatter == null) {
            ppYearFormatter = new SimpleDateFormat("yyyy", Locale.getDefault());
        }
        return ppYearFormatter;
    }

    public static SimpleDateFormat getPPReturnDateFormatter() {
        if (ppReturnDateFormatter == null) {
            ppReturnDateFormatter = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
        }
        return ppReturnDateFormatter;
    }

    /**
     * Otto's `ThreadEnforcer.MAIN` makes posting and registering on this bus valid only from the
     * main thread.
     */
    public static Bus getPagerProductTypeDispatcherBus() {
        if (pagerProductTypeDispatcherBus == null) {
            pagerProductTypeDispatcherBus = new Bus(ThreadEnforcer.MAIN);
        }
        return pagerProductTypeDispatcherBus;
    }

    /**
     * The first sort key is `publishingStatus` in descending order. Because "PUBLISHED" sorts
     * after "PLANNED" (U comes after L), published products come first. Ties then go by
     * `salesMode` ascending and `weight` descending. Most product listings below pass through
     * here.
     */
    public static RealmQuery<Product> classicSort(RealmQuery<Product> query) {
        return query.sort(new String[]{"publishingStatus", "salesMode", "weight"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.DESCENDING});
    }

    /**
     * Stores the mode and then broadcasts it on the dispatcher bus. Because of the main-thread
     * enforcer on that bus, this must be called on the main thread.
     */
    public static void setCurrentProductDisplayMode(int productDisplayMode) {
        currentProductDisplayMode = productDisplayMode;

        getPagerProductTypeDispatcherBus().post(new ProductTypeEvent(currentProductDisplayMode));
    }

    public static int getCurrentProductDisplayMode() {
        return currentProductDisplayMode;
    }

    /**
     * Returns the same default Realm on every call after the first. All queries and transactions
     * in this class share it.
     */
    public static Realm getRealm() {
        if (productHelperRealm == null) {
            productHelperRealm = Realm.getDefaultInstance();
        }
        return productHelperRealm;
    }

    /**
     * Keeps destinations with at least one product and drops any whose code starts with "FRANCE.".
     * Results are listed with the largest `productCount` first.
     */
    public static RealmResults<Destination> getDestinationsWithProducts() {
        return getRealm().where(Destination.class).greaterThan("productCount", 0).not().beginsWith("valueCode", "FRANCE.").sort("productCount", Sort.DESCENDING).findAll();
    }

    /**
     * Realm's `like` treats `*` as any run of characters, so only codes with at least two dots
     * match. For example, "A.B.C" passes and "A.B" does not. The counts come from
     * `updateTonightDestinationCounter`.
     */
    public static RealmResults<AdmLocation> getTonightCitiesWithProducts() {
        return getRealm().where(AdmLocation.class).greaterThan("tonightProductCount", 0).like("valueCode", "*.*.*").sort("tonightProductCount", Sort.DESCENDING).findAll();
    }

    /**
     * This is the French counterpart of the city list above. It keeps only location codes starting
     * with "FRANCE." that have tonight products.
     */
    public static RealmResults<AdmLocation> getTonightFranceDestinationsWithProducts() {
        return getRealm().where(AdmLocation.class).greaterThan("tonightProductCount", 0).beginsWith("valueCode", "FRANCE.").sort("tonightProductCount", Sort.DESCENDING).findAll();
    }

    /**
     * Selects the same non-French destinations as `getDestinationsWithProducts`, but by
     * `tonightProductCount` instead of `productCount`.
     */
    public static RealmResults<Destination> getTonightCountryDestinationsWithProducts() {
        return getRealm().where(Destination.class).greaterThan("tonightProductCount", 0).not().beginsWith("valueCode", "FRANCE.").sort("tonightProductCount", Sort.DESCENDING).findAll();
    }

    public static RealmResults<Thematic> getThematicsWithProducts() {
        return getRealm().where(Thematic.class).greaterThan("productCount", 0).sort("valueLabel", Sort.ASCENDING).findAll();
    }

    /**
     * Builds display labels for the active "common" filter, with destination labels first and
     * thematic labels after them. An empty list means either no filter record or an empty filter.
     */
    public static ArrayList<String> getFilterParts() {
        Realm realm = getRealm();
        ArrayList<String> parts = new ArrayList<>();
        Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        if (filter != null) {

            // add the destinations
            for (Destination destination : filter.getDestinations()) {
                parts.add(destination.getValueLabel());
            }

            // add the thematics
            for (Thematic thematic : filter.getThematics()) {
                parts.add(thematic.getValueLabel());
            }

        }
        return parts;
    }

    /**
     * Records one analytics event per thematic in the "common" filter, sending its code and label.
     * Nothing is sent when the filter is missing.
     */
    public static void trackFilteredThematics() {
        Realm realm = getRealm();

        final Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        if (filter != null) {

            // track the thematics
            for (Thematic thematic : filter.getThematics()) {
                Segment segment = new Segment();
                segment.put("identifier", thematic.getValueCode());
                segment.put("name", thematic.getValueLabel());
                Brivalix.getInstance().recordEvent("thematics", segment);
            }

        }
    }

    /**
     * Returns null when no "common" filter exists. Otherwise the base set is all products, or only
     * those linked to the `Disponibility` for the filter's date. Status, package-only, destination
     * and thematic conditions are then combined with AND. Inside each list the values are joined
     * with OR, so destinations [A, B] with thematic [T] gives (A or B) and T.
     */
    public static RealmResults<Product> getFilteredProducts() {

        Realm realm = getRealm();
        final Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        if (filter != null) {
            RealmQuery<Product> m = null;
            Log.d("getFilteredProducts", "" + filter.getThematics().size());

            if (filter.getDate() == null) {
                m = realm.where(Product.class);
            } else {
                // Uses the first `Disponibility` whose date equals the filter date exactly. A
                // stored date whose time of day differs from the filter's will not match.
                Disponibility disponibility = realm.where(Disponibility.class).equalTo("date", filter.getDate()).sort("date", Sort.ASCENDING).findFirst();
                if (disponibility != null) {
                    m = disponibility.getProducts().where();
                } else {
                    // `createOrUpdate` always builds uids as type, underscore, id, so "-1" matches
                    // no product it stores. The result is an empty list rather than null.
                    m = realm.where(Product.class).equalTo("uid", "-1");
                }
            }

            if (m != null) {
                // Only products whose status is exactly "PUBLISHED" or "PLANNED" are listed. Any
                // other status never appears.
                m = m
                        .beginGroup()
                        .equalTo("publishingStatus", "PUBLISHED")
                        .or()
                        .equalTo("publishingStatus", "PLANNED")
                        .endGroup();
            }

            // When the filter is limited to products, only type "PCK" remains. That is also the
            // type that gets the package fields in `createOrUpdate`.
            if (m != null && filter.isProductsOnly()) {
                m = m
                        .equalTo("type", "PCK");
            }

            if (m != null) {
                // The OR chain must be wrapped in `beginGroup`/`endGroup`. Without the group, the
                // first destination would bind to the earlier conditions with AND and the rest
                // would escape them through OR.
                if (filter.getDestinations() != null && filter.getDestinations().size() > 0) {
                    RealmQuery<Product> newMain = m.beginGroup();
                    for (int i = 0; i < filter.getDestinations().size(); i++) {
                        if (i > 0) {
                            newMain = newMain.or();
                        }
                        newMain = newMain.equalTo("destinations.valueCode", filter.getDestinations().get(i).getValueCode());
                    }
                    m = newMain.endGroup();
                }

                if (filter.getThematics() != null && filter.getThematics().size() > 0) {
                    RealmQuery<Product> newMain = m.beginGroup();
                    for (int i = 0; i < filter.getThematics().size(); i++) {
                        if (i > 0) {
                            newMain = newMain.or();
                        }
                        newMain = newMain.equalTo("thematics.valueCode", filter.getThematics().get(i).getValueCode());
                    }
                    m = newMain.endGroup();
                }

                return
                        classicSort(m).findAll();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Without a filter date, the listener is called with false at once and on the calling thread.
     * No request is made in that case. Otherwise the server is asked for availabilities on that
     * date, in the device language and the user's currency.
     */
    public static void requestFilteredProductsAvailabilities(final SyvovanApiClient.SyvovanApiClientBasicRequestListener listener) {
        Realm realm = getRealm();
        final Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        if (filter == null
                || filter.getDate() == null) {
            listener.onRequestCompleted(false);
        } else {
            SyvovanApiClient.getInstance().requestPublishedOffersAvailabilities(Locale.getDefault().getLanguage(), UserHelper.getUserCurrency(), filter.getDate(), listener);
        }
    }


    /**
     * Works like the method above but reads the "tonight" filter and also sends its number of
     * nights. Callers need `createTonightFilter` to have run and a date to be set on that filter.
     */
    public static void requestFilteredTonightProductsAvailabilities(final SyvovanApiClient.SyvovanApiClientBasicRequestListener listener) {
        getRealm();
        final Filter filter = getTonightFilter();
        if (filter == null
                || filter.getDate() == null) {
            listener.onRequestCompleted(false);
        } else {
            SyvovanApiClient.getInstance().requestPublishedOffersAvailabilitiesWithNumberOfNights(Locale.getDefault().getLanguage(), UserHelper.getUserCurrency(), filter.getDate(), filter.getNumberOfNights(), listener);
        }
    }

    /**
     * Starts from every product, or from only the products linked to the given `Disponibility`. It
     * keeps published or planned ones and narrows them to the thematic's code through the
     * products' subtype tags. A null thematic skips the tag condition, and null for both arguments
     * returns every published or planned product.
     */
    public static RealmResults<Product> getProductsFromMainThematic(MainThematic thematic, Disponibility disponibility) {
        Realm realm = getRealm();

        RealmQuery<Product> realmQuery;

        if (disponibility == null) {
            realmQuery = realm.where(Product.class);
        } else {
            realmQuery = disponibility
                    .getProducts()
                    .where();
        }

        realmQuery = realmQuery
                .beginGroup()
                .equalTo("publishingStatus", "PUBLISHED")
                .or()
                .equalTo("publishingStatus", "PLANNED")
                .endGroup();

        // Matches when any one of the product's tags equals the code. `createOrUpdate` fills these
        // tags from the payload's "labels" array.
        if (thematic != null) {
            realmQuery = realmQuery.equalTo("subtypeTags.value", thematic.getValueCode());
        }

        return
                classicSort(realmQuery).findAll();
    }

    public static RealmResults<Product> getProductsFromMainThematic(MainThematic thematic) {
        return getProductsFromMainThematic(thematic, null);
    }

    /**
     * Restricts to products tagged with the `TONIGHT` main thematic. If no such `MainThematic`
     * record exists, the tag condition is skipped inside `getProductsFromMainThematic`. With a
     * filter, the list is further narrowed by the date and night count and by any adm locations.
     * With a null filter, every tonight product is returned.
     */
    public static RealmResults<Product> getTonightOffers(Filter filter) {
        Realm realm = getRealm();

        MainThematic subtypeTag = realm.where(MainThematic.class).equalTo("valueCode", "TONIGHT").findFirst();

        RealmQuery<Product> realmQuery;

        if (filter != null) {
            Disponibility disponibility = null;
            if (filter.getDate() != null) {
                // A `Disponibility` must match both the date and the night count. For example, a
                // filter for one night does not pick up a two-night record on the same date.
                disponibility = realm.where(Disponibility.class).equalTo("date", filter.getDate()).equalTo("numOfNights", filter.getNumberOfNights()).findFirst();
            }

            realmQuery = getProductsFromMainThematic(subtypeTag, disponibility).where();
            // When a date was asked for but no matching `Disponibility` exists, the impossible uid
            // empties the result. Without this, every tonight product would be returned regardless
            // of the date.
            if (filter.getDate() != null && disponibility == null) {
                realmQuery = realmQuery.equalTo("uid", "-1");
            }
            // Adm locations combine like destinations in `getFilteredProducts`, with OR inside one
            // group that is joined to the rest with AND.
            if (filter.getAdmLocations() != null
                    && filter.getAdmLocations().size() > 0) {
                RealmQuery<Product> newMain = realmQuery.beginGroup();
                for (int i = 0; i < filter.getAdmLocations().size(); i++) {
                    if (i > 0) {
                        newMain = newMain.or();
                    }
                    newMain = newMain.equalTo("admLocations.valueCode", filter.getAdmLocations().get(i).getValueCode());
                }
                realmQuery = newMain.endGroup();
            }
        } else {
            realmQuery = getProductsFromMainThematic(subtypeTag, null).where();
        }

        return
                classicSort(realmQuery).findAll();
    }

    /**
     * Gives the complement of the tonight list over all dates: published or planned products that
     * carry no `TONIGHT` tag.
     */
    public static RealmResults<Product> getNotTonightProducts() {
        Realm realm = getRealm();

        RealmQuery<Product> m = realm
                .where(Product.class)
                .beginGroup()
                .equalTo("publishingStatus", "PUBLISHED")
                .or()
                .equalTo("publishingStatus", "PLANNED")
                .endGroup()
                .not()
                .equalTo("subtypeTags.value", "TONIGHT");

        return
                classicSort(m).findAll();
    }

    /**
     * Requests today's availabilities from the server, using the current time as the date.
     */
    public static void requestTodayProductsAvailabilities(final SyvovanApiClient.SyvovanApiClientBasicRequestListener listener) {
        SyvovanApiClient.getInstance().requestPublishedOffersAvailabilities(Locale.getDefault().getLanguage(), UserHelper.getUserCurrency(), new Date(), listener);
    }

    /**
     * The result is a plain list, not a live Realm result. It starts with every tonight product
     * and is followed by today's non-tonight products in classic order. When there is no
     * `Disponibility` for today, only the tonight products are returned.
     */
    public static List<Product> getHomeTonightProducts() {
        // `createTonightFilter` replaces the tonight filter with one that has no date, so every
        // tonight product is included. It opens its own transaction, so this method must not be
        // called while another one is open.
        RealmResults<Product> tonightOffers = getTonightOffers(ProductHelper.createTonightFilter());
        List<Product> products = new ArrayList<>(tonightOffers);
        // The lookup date is truncated to midnight so it can equal a stored date-only value.
        // Comparing with the current time would almost never match.
        Disponibility homeDisponibility = getRealm().where(Disponibility.class).equalTo("date", ProductHelper.getDateWithoutTime(new Date())).findFirst();
        if (homeDisponibility != null) {
            RealmQuery<Product> m = homeDisponibility.getProducts().where()
                    .beginGroup()
                    .equalTo("publishingStatus", "PUBLISHED")
                    .or()
                    .equalTo("publishingStatus", "PLANNED")
                    .endGroup()
                    .not()
                    .equalTo("subtypeTags.value", "TONIGHT");
            // Tonight-tagged products are excluded here because they are already at the head of
            // the list. Including them would make them appear twice.
            products.addAll(classicSort(m).findAll());
        }
        return products;
    }

    /**
     * Uses a shorter ordering than `classicSort`: status and then weight, with no `salesMode` key.
     */
    public static RealmResults<Product> getProducts() {
        Realm realm = getRealm();
        return realm
                .where(Product.class)
                .beginGroup()
                .equalTo("publishingStatus", "PUBLISHED")
                .or()
                .equalTo("publishingStatus", "PLANNED")
                .endGroup()
                .sort("publishingStatus", Sort.DESCENDING, "weight", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Returns null when no product has that uid. Uids take the "TYPE_externalId" form built in
     * `createOrUpdate`.
     */
    public static Product getProduct(String productUId) {
        Realm realm = getRealm();
        return
                realm
                        .where(Product.class)
                        .equalTo("uid", productUId)
                        .findFirst();
    }

    /**
     * Returns null for a null or empty list instead of an empty result. Otherwise the uids are
     * joined with OR, sorted by weight with the heaviest first, and any uid without a stored
     * product is left out.
     */
    public static RealmResults<Product> findProductsByUIds(ArrayList<String> productUIds) {
        Realm realm = getRealm();
        if (productUIds != null && productUIds.size() > 0) {
            RealmQuery<Product> m = realm.where(Product.class).beginGroup();
            int i = 0;
            for (String uid : productUIds) {
                if (i > 0) {
                    m = m.or();
                }
                m = m.equalTo("uid", uid);
                i++;
            }
            return
                    m
                            .endGroup()
                            .sort("weight", Sort.DESCENDING)
                            .findAll();
        } else {
            return null;
        }
    }

    public static void setDiaporamaPosition(int position) {
        diaporamaPosition = position;
    }

    public static int getDiaporamaPosition() {
        return diaporamaPosition;
    }

    /**
     * Deletes cached catalogue data in one transaction. Among the records left in place are
     * `Filter`, `User`, `AdmLocation`, `Disponibility` and `CityCode`. Change listeners on the
     * shared Realm are removed first, so anything observing it has to register again.
     */
    public static void destroyCache() {

        Log.e("ProductHelper", "destroyCache triggered");

        Realm realm = getRealm();
        // This drops every change listener on the shared instance, not only those of this class.
        realm.removeAllChangeListeners();
        realm.beginTransaction();

        realm.delete(AddedValue.class);
        realm.delete(Condition.class);
        realm.delete(ContentBlock.class);
        realm.delete(Destination.class);
        realm.delete(Direction.class);
        realm.delete(Experience.class);
        realm.delete(Location.class);
        realm.delete(PictoAddedValue.class);
        realm.delete(ProductPicture.class);
        realm.delete(RecommendedActivity.class);
        realm.delete(Room.class);
        realm.delete(RoomAddedValue.class);
        realm.delete(SearchHistory.class);
        realm.delete(Thematic.class);
        realm.delete(Product.class);

        realm.commitTransaction();
    }

    /**
     * Finds the product by the payload's `externalId` and `source` and updates only its weight. If
     * none matches, it does nothing. It writes to a managed object without opening a transaction,
     * so the caller must already be inside one.
     */
    public static void updateWeight(JSONObject object) {
        Realm realm = getRealm();
        Product lineProduct = realm.where(Product.class)
                .equalTo("externalId", object.optInt("externalId"))
                .equalTo("source", object.optString("source"))
                .findFirst();
        if (lineProduct != null) {
            lineProduct.setWeight(object.optInt("weight"));
        }
    }

    /**
     * Builds or refreshes the related product from the payload and links it onto the given
     * product. It returns the related product, not the one passed in. The caller must hold a write
     * transaction.
     */
    public static Product createOrUpdate(JSONObject object, Product product) {
        Product relatedProduct = ProductHelper.createOrUpdate(object);
        product.setRelatedProduct(relatedProduct);
        Log.d("ProductHelper", "related product " + relatedProduct.getExternalId() + " was linked to " + product.getExternalId());
        return relatedProduct;
    }

    /**
     * Upserts one product from a server payload and rebuilds its linked lists and objects. It
     * opens no transaction, so callers must already be in a write transaction. Lists such as tags,
     * destinations, adm locations, thematics and flags are rewritten every time. Most other
     * sections change only when their key is present, so a payload without "rooms" leaves the
     * stored rooms as they were.
     */
    public static Product createOrUpdate(JSONObject object) {
        Realm realm = getRealm();
        // An existing product is matched by the same "type_externalId" uid that is written just
        // below. When nothing matches, a new record is created and then filled.
        Product prod = realm.where(Product.class).equalTo("uid", object.optString("type") + "_" + object.optString("externalId")).findFirst();
        if (prod == null) {
            prod = realm.createObject(Product.class);
        }


        prod.setUid(object.optString("type") + "_" + object.optInt("externalId"));
        prod.setExternalId(object.optInt("externalId"));
        prod.setType(object.optString("type"));
        prod.setSubtype(object.optString("subtype"));

        // Tags
        JSONArray tags = object.optJSONArray("labels");
        // The tag list is cleared before it is refilled, so tags dropped by the server disappear.
        // Each label gets a new `SubtypeTag`, and a label that cannot be read as a string is
        // skipped.
        prod.getSubtypeTags().clear();
        if (tags != null && tags.length() > 0) {
            for (int i = 0; i < tags.length(); i++) {
                SubtypeTag subtypeTag = realm.createObject(SubtypeTag.class);
                try {
                    subtypeTag.setValue(tags.getString(i));
                    prod.getSubtypeTags().add(subtypeTag);
                } catch (JSONException ignore) {
                }
            }
        }

        prod.setSource(object.optString("source"));
        prod.setName(object.optString("name"));

        // Tablet layouts get the "original" image size and other layouts get "xl". The gallery
        // URLs below use the same choice.
        String imageSize = UserHelper.isTabletLayout(App.getCurrentApp()) ? "original" : "xl";
        String imageFileName = "mainPicture.jpg" + "?" + object.optString("imageHash");
        String imageFolderName = "";

        // Only "PCK" products get the "OrchTO_" folder prefix. A PCK with id 42 therefore uses
        // folder "OrchTO_42", and any other type uses "42".
        if (prod.getType().equalsIgnoreCase("PCK")) {
            imageFolderName = "OrchTO_";
        }

        imageFolderName += prod.getExternalId();

        // The URL is assembled as base, "/prod_img/", folder, device language, size and then file
        // name. The base comes from a system property with a built-in default. The image hash is
        // added as a query string, so a new hash gives a new URL.
        prod.setImage(System.getProperty("syvovan.old.images.url", "https://static.travel-offers.example") + "/prod_img/" + imageFolderName + "/" + Locale.getDefault().getLanguage() + "/" + imageSize + "/" + imageFileName);
        prod.setPrice(object.optInt("price"));
        prod.setPriceWithFlights(object.optInt("priceWithFlights"));
        prod.setAmountBeforeDiscount(object.optInt("amountBeforeDiscount"));
        prod.setDiscount(object.optInt("discount"));
        prod.setCurrency(object.optString("currency"));
        prod.setTransportation(object.optString("transportation"));

        prod.setDestinationName(object.optString("destinationName"));
        prod.setCountry(object.optString("country"));
        prod.setShortDesc(object.optString("shortDesc"));
        prod.setLatitude(object.optDouble("latitude"));
        prod.setLongitude(object.optDouble("longitude"));
        prod.setLanguage(object.optString("language"));
        prod.setSalesMode(object.optString("salesMode"));

        // This applies only when the key is present. A non-empty id is kept only for subtype "PP".
        // In any other case the related id and the linked product are both cleared, which unlinks
        // a stale relation.
        if (object.has("relatedProductId")) {
            String relatedProductId = object.optString("relatedProductId", "");
            if (relatedProductId.length() > 0 && prod.getSubtype().equals("PP")) {
                prod.setRelatedProductId(relatedProductId);
            } else {
                prod.setRelatedProductId(null);
                prod.setRelatedProduct(null);
            }
        }

        try {
            String offerStartDate = object.optString("offerStartDate", "");
            // Empty values and the literal text "null" are skipped. A value that fails to parse
            // only prints a stack trace, and in both cases the previous date stays on the product.
            if (!TextUtils.isEmpty(offerStartDate) && !offerStartDate.equalsIgnoreCase("null")) {
                Date offerStartDateInstance = ProductHelper.getServerDateFormatter().parse(offerStartDate);
                prod.setOfferStartDate(offerStartDateInstance);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            String offerEndDate = object.optString("offerEndDate", "");
            if (!TextUtils.isEmpty(offerEndDate) && !offerEndDate.equalsIgnoreCase("null")) {
                Date offerEndDateInstance = ProductHelper.getServerDateFormatter().parse(offerEndDate);
                prod.setOfferEndDate(offerEndDateInstance);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        prod.setPublishingStatus(object.optString("publishingStatus"));
        prod.setPricePreLabel(object.optString("pricePreLabel"));
        prod.setPricePostLabel(object.optString("pricePostLabel"));
        prod.setPublishingStatus(object.optString("publishingStatus"));
        prod.setPricePostLabelWithTransportation(object.optString("pricePostLabelWithTransportation"));
        prod.setExclusiveOffer(object.optBoolean("exclusiveOffer"));

        // Destination
        RealmQuery<Destination> m1 = realm.where(Destination.class).beginGroup();
        // Codes are resolved against existing `Destination` records with an OR query. A code with
        // no stored record is dropped silently. The query object is built even when the array is
        // empty, but then it is never run.
        JSONArray subobject = object.optJSONArray("destinations");
        prod.getDestinations().clear();
        if (subobject != null && subobject.length() > 0) {
            for (int i = 0; i < subobject.length(); i++) {
                if (i > 0) {
                    m1 = m1.or();
                }
                m1 = m1.equalTo("valueCode", subobject.optString(i));
            }

            prod.getDestinations().addAll(m1.endGroup().findAll());
        }

        // AdmLocations
        RealmQuery<AdmLocation> m1bis = realm.where(AdmLocation.class).beginGroup();
        // Adm locations follow the same lookup as destinations: existing records matched by code,
        // with unknown codes left out.
        JSONArray subobjectBis = object.optJSONArray("admLocations");
        prod.getAdmLocations().clear();
        if (subobjectBis != null && subobjectBis.length() > 0) {
            for (int i = 0; i < subobjectBis.length(); i++) {
                if (i > 0) {
                    m1bis = m1bis.or();
                }
                m1bis = m1bis.equalTo("valueCode", subobjectBis.optString(i));
            }

            prod.getAdmLocations().addAll(m1bis.endGroup().findAll());
        }

        // Thematics
        RealmQuery<Thematic> m2 = realm.where(Thematic.class).beginGroup();
        // The `subobject` variable is reused for the thematics array. Thematics are resolved
        // against stored `Thematic` records in the same way as destinations.
        subobject = object.optJSONArray("thematics");
        prod.getThematics().clear();
        if (subobject != null && subobject.length() > 0) {
            for (int i = 0; i < subobject.length(); i++) {
                if (i > 0) {
                    m2 = m2.or();
                }
                m2 = m2.equalTo("valueCode", subobject.optString(i));
            }
            prod.getThematics().addAll(m2.endGroup().findAll());
        }

        // Opinion
        if (object.has("opinions")) {
            // Opinions are stored only when "opinionCount" is above zero. Otherwise they are set
            // to null, so a product with no reviews shows none.
            JSONObject subObject = object.optJSONObject("opinions");
            if (subObject != null && subObject.optInt("opinionCount", 0) > 0) {
                // A null `foodGrade` is replaced by -1.0 before Realm builds the object from the
                // JSON. `getRatingLabelId` maps that -1 to no label.
                if (subObject.isNull("foodGrade")) {
                    try {
                        subObject.put("foodGrade", -1.0);
                    } catch (JSONException ignore) {
                    }
                }
                prod.setOpinions(realm.createObjectFromJson(Opinions.class, subObject));
            } else {
                prod.setOpinions(null);
            }
        }

        // Gallery
        if (object.has("gallery")) {
            // The gallery is replaced entirely. Each picture keeps its position in the array and
            // keeps only the last path segment of its server URL. That segment is rebuilt under
            // the same folder, language and size as the main image, so "a/b/c.jpg" becomes
            // ".../c.jpg".
            JSONArray gallery = object.optJSONArray("gallery");
            prod.getPictures().clear();
            for (int i = 0; i < gallery.length(); i++) {
                ProductPicture picture = realm.createObject(ProductPicture.class);
                picture.setPosition(i);
                Uri uri = Uri.parse(gallery.optString(i));
                picture.setUrl(System.getProperty("syvovan.old.images.url", "https://static.travel-offers.example") + "/prod_img/" + imageFolderName + "/" + Locale.getDefault().getLanguage() + "/" + imageSize + "/" + uri.getLastPathSegment());
                prod.getPictures().add(picture);
            }
        }

        // Advantages
        if (object.has("advantages")) {
            // A leading "-" marks an advantage as hidden and is removed from the stored value. For
            // example, "-Spa" is saved as "Spa" with hidden set to true, while "Spa" is saved as
            // "Spa" with hidden set to false.
            JSONArray advantages = object.optJSONArray("advantages");
            prod.getAdvantages().clear();
            for (int i = 0; i < advantages.length(); i++) {
                AddedValue extra = realm.createObject(AddedValue.class);
                extra.setPosition(i);
                String val = advantages.optString(i);
                boolean hidden = val.startsWith("-");
                if (hidden) {
                    extra.setValue(val.substring(1, val.length()));
                } else {
                    extra.setValue(val);
                }
                extra.setIsHidden(!val.isEmpty() && hidden);
                prod.getAdvantages().add(extra);
            }
        }

        // Vip Advantages
        if (object.has("vipAdvantages")) {
            // Each refresh creates a new `VipAdvantage` and points the product at it. A tier
            // missing from the payload leaves that tier's list empty.
            JSONObject vipAdvantages = object.optJSONObject("vipAdvantages");
            JSONArray vipSilverAdvantages = vipAdvantages.optJSONArray("SILVER");
            JSONArray vipGoldAdvantages = vipAdvantages.optJSONArray("GOLD");
            JSONArray vipPlatinumAdvantages = vipAdvantages.optJSONArray("PLATINUM");

            VipAdvantage vipAdvantage = realm.createObject(VipAdvantage.class);

            if (vipSilverAdvantages != null) {
                for (int i = 0; i < vipSilverAdvantages.length(); i++) {
                    vipAdvantage.silver.add(vipSilverAdvantages.optString(i));
                }
            }

            if (vipGoldAdvantages != null) {
                for (int i = 0; i < vipGoldAdvantages.length(); i++) {
                    vipAdvantage.gold.add(vipGoldAdvantages.optString(i));
                }
            }

            if (vipPlatinumAdvantages != null) {
                for (int i = 0; i < vipPlatinumAdvantages.length(); i++) {
                    vipAdvantage.platinum.add(vipPlatinumAdvantages.optString(i));
                }
            }

            prod.vipAdvantages = vipAdvantage;

        }

        // Activities
        if (object.has("recommendedActivities")) {
            // Each entry becomes a new `RecommendedActivity` built directly from its JSON object.
            // The list is cleared first.
            JSONArray recommendedActivities = object.optJSONArray("recommendedActivities");
            prod.getRecommendedActivities().clear();
            for (int i = 0; i < recommendedActivities.length(); i++) {
                JSONObject subobjectEbis = recommendedActivities.optJSONObject(i);
                RecommendedActivity activity = realm.createObjectFromJson(RecommendedActivity.class, subobjectEbis);
                prod.getRecommendedActivities().add(activity);
            }
        }

        // Location
        if (object.has("location")) {
            // A present but non-object "location" value leaves the existing location untouched.
            JSONObject subobjectFbis = object.optJSONObject("location");
            if (subobjectFbis != null) {
                prod.setLocation(realm.createObjectFromJson(Location.class, subobjectFbis));
            }
        }

        // Rooms
        if (object.has("rooms")) {
            // Rooms are rebuilt from scratch each time. Within a room, empty or missing advantage
            // strings are skipped, so a list like ["Wifi", ""] stores one value.
            JSONArray subobjectGbis = object.optJSONArray("rooms");
            prod.getRooms().clear();
            for (int i = 0; i < subobjectGbis.length(); i++) {
                JSONObject subobjectHbis = subobjectGbis.optJSONObject(i);
                Room rooma = realm.createObject(Room.class);
                rooma.setType(subobjectHbis.optString("type"));
                rooma.setTitle(subobjectHbis.optString("title"));
                rooma.setSubtitle(subobjectHbis.optString("subtitle"));
                rooma.setActive(subobjectHbis.optBoolean("active"));
                rooma.setAddedValue(subobjectHbis.optString("addedValue"));
                rooma.setDescription(subobjectHbis.optString("description"));
                rooma.setPicture(subobjectHbis.optString("picture"));
                JSONArray roomAdvantages = subobjectHbis.optJSONArray("advantages");
                if (roomAdvantages != null) {
                    for (int k = 0; k < roomAdvantages.length(); k++) {
                        String v = roomAdvantages.optString(k);
                        if (v != null && v.length() > 0) {
                            RoomAddedValue va = realm.createObject(RoomAddedValue.class);
                            va.setValue(v);
                            rooma.getAdvantages().add(va);
                        }
                    }
                }
                prod.getRooms().add(rooma);
            }
        }

        // Experience
        if (object.has("experience")) {
            // The experience object is replaced only when the payload carries one as a JSON
            // object.
            JSONObject subobjectIbis = object.optJSONObject("experience");
            if (subobjectIbis != null) {
                prod.setExperience(realm.createObjectFromJson(Experience.class, subobjectIbis));
            }
        }

        // Conditions
        if (object.has("conditions")) {
            // Conditions keep their array order in `position`. A present key whose value is not an
            // array still clears the stored list.
            JSONArray subobjectJbis = object.optJSONArray("conditions");
            prod.getConditions().clear();
            if (subobjectJbis != null) {
                for (int i = 0; i < subobjectJbis.length(); i++) {
                    Condition conditiona = realm.createObject(Condition.class);
                    conditiona.setPosition(i);
                    conditiona.setValue(subobjectJbis.optString(i));
                    prod.getConditions().add(conditiona);
                }
            }
        }

        // Services
        if (object.has("services")) {
            // Each service entry becomes a new `PictoAddedValue` built from its JSON object, and
            // the old list is cleared first.
            JSONArray subobjectKbis = object.optJSONArray("services");
            prod.getServices().clear();
            for (int i = 0; i < subobjectKbis.length(); i++) {
                PictoAddedValue extra = realm.createObjectFromJson(PictoAddedValue.class, subobjectKbis.optJSONObject(i));
                prod.getServices().add(extra);
            }
        }

        // Disponibilities
        if (object.has("disponibilities")) {
            // Each availability records its price, currency, departure city, days and nights. It
            // is linked to the stored `CityCode` with that departure code, or to null if there is
            // none.
            JSONArray subobjectLbis = object.optJSONArray("disponibilities");
            prod.getDisponibilities().clear();
            for (int i = 0; i < subobjectLbis.length(); i++) {
                JSONObject subobjectMbis = subobjectLbis.optJSONObject(i);
                Availability disponibility = realm.createObject(Availability.class);
                disponibility.setCurrency(subobjectMbis.optString("currency"));
                disponibility.setPrice(subobjectMbis.optInt("price"));
                disponibility.setDepartureCityCode(subobjectMbis.optString("departureCityCode"));
                disponibility.setDays(subobjectMbis.optInt("days"));
                disponibility.setNights(subobjectMbis.optInt("nights"));
                disponibility.setCityCode(
                        realm
                                .where(CityCode.class)
                                .equalTo("code", subobjectMbis.optString("departureCityCode"))
                                .findFirst()
                );
                // Dates are read as day/month/year. A bad or missing date is ignored and leaves
                // the availability without a date, but the availability is still added.
                try {
                    disponibility.setDate(ProductHelper.getDisponibilityServerDateFormatter().parse(subobjectMbis.optString("date")));
                } catch (Exception ignore) {
                }
                prod.getDisponibilities().add(disponibility);
            }
        }

        // Included flights
        if (object.optString("transportation") != null && object.optString("transportation").equals("FLIGHT_INCLUDED")) {
            // Only the exact transportation value "FLIGHT_INCLUDED" sets the flag. Any other
            // value, including an empty one, clears it.
            prod.setFlightsIncluded(true);
        } else {
            prod.setFlightsIncluded(false);
        }

        // Package fields

        if (prod.getType().equalsIgnoreCase("PCK")) {

            // The fields from here to the end of the method apply only to "PCK" products. For
            // other types they keep whatever they held before.
            prod.setContactInfo(object.optString("contactInfo"));
            prod.setContactSchedule(object.optString("contactSchedule"));

            // Both titles change only when the "with transportation" title is present. A payload
            // carrying only the title without transportation changes neither.
            if (object.has("titleWithTransportation")) {
                prod.setTitleWithTransportation(object.optString("titleWithTransportation"));
                prod.setTitleWithoutTransportation(object.optString("titleWithoutTransportation"));
            }

            prod.setLocationDescription(object.optString("locationDescription"));

            prod.setDepartureCities(object.optString("departureCities"));
            prod.setDurationDescription(object.optString("durationDescription"));
            prod.setHotelDurationDescription(object.optString("hotelDurationDescription"));

            // Included AddedValues
            if (object.has("includedAddedValues")) {

                JSONArray includedAddedValues = object.optJSONArray("includedAddedValues");
                prod.getIncludedAddedValues().clear();

                // Unlike the general advantages, included, non-included and transportation values
                // are stored as written and never marked hidden, even when they start with "-".
                for (int i = 0; i < includedAddedValues.length(); i++) {

                    AddedValue addedValue = realm.createObject(AddedValue.class);

                    addedValue.setPosition(i);

                    String val = includedAddedValues.optString(i);

                    addedValue.setValue(val);
                    addedValue.setIsHidden(false);

                    prod.getIncludedAddedValues().add(addedValue);

                }

            }

            // NonIncluded AddedValues
            if (object.has("nonIncludedAddedValues")) {

                JSONArray nonIncludedAddedValues = object.optJSONArray("nonIncludedAddedValues");
                prod.getNonIncludedAddedValues().clear();

                for (int i = 0; i < nonIncludedAddedValues.length(); i++) {

                    AddedValue addedValue = realm.createObject(AddedValue.class);

                    addedValue.setPosition(i);

                    String val = nonIncludedAddedValues.optString(i);

                    addedValue.setValue(val);
                    addedValue.setIsHidden(false);

                    prod.getNonIncludedAddedValues().add(addedValue);

                }

            }

            // Transportation AddedValues
            if (object.has("transportationAddedValues")) {

                JSONArray transportationAddedValues = object.optJSONArray("transportationAddedValues");
                prod.getTransportationAddedValues().clear();

                for (int i = 0; i < transportationAddedValues.length(); i++) {

                    AddedValue addedValue = realm.createObject(AddedValue.class);

                    addedValue.setPosition(i);

                    String val = transportationAddedValues.optString(i);

                    addedValue.setValue(val);
                    addedValue.setIsHidden(false);

                    prod.getTransportationAddedValues().add(addedValue);

                }

            }

            // ContentBlocks
            if (object.has("contentBlocks")) {

                // Content blocks are rebuilt from JSON in array order, replacing the previous
                // list.
                prod.getContentBlocks().clear();
                JSONArray contentBlocks = object.optJSONArray("contentBlocks");

                for (int i = 0; i < contentBlocks.length(); i++) {

                    JSONObject subobjectNbis = contentBlocks.optJSONObject(i);

                    ContentBlock item = realm.createObjectFromJson(ContentBlock.class, subobjectNbis);
                    prod.getContentBlocks().add(item);

                }

            }

        }

        // End package fields

        return prod;
    }

    /**
     * Runs its own write transaction, so the caller must not already be inside one. It first
     * deletes the main availability's sub-availabilities dated from `selectedDate` to the same
     * time of day on the last day of that month. It then appends one new entry, with price,
     * currency and date, for each item in the array.
     */
    public static void upateCheckoutDisponibilities(Availability mainDisponibility, Date selectedDate, JSONArray disponibilities) {
        Realm realm = getRealm();

        realm.beginTransaction();

        // This calendar keeps `selectedDate` exactly as given and is only changed by nothing.
        // Together with the end date below, it bounds the range of entries removed before the new
        // ones are added.
        Calendar startOfMonth = Calendar.getInstance(Locale.getDefault());
        startOfMonth.setTime(selectedDate);

        Calendar endOfMonth = Calendar.getInstance(Locale.getDefault());
        endOfMonth.setTime(selectedDate);
        // getActualMaximum gives the length of this month.
        endOfMonth.set(Calendar.DAY_OF_MONTH, endOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));

        // `between` includes both ends. An entry dated exactly `selectedDate` or exactly at the
        // computed end is therefore deleted too.
        mainDisponibility.getAvailabilities().where().between("date", startOfMonth.getTime(), endOfMonth.getTime()).findAll().deleteAllFromRealm();

        for (int i = 0; i < disponibilities.length(); i++) {
            JSONObject subobjectItem = disponibilities.optJSONObject(i);
            // Items whose date fails to parse are still added, but without a date. Such items fall
            // outside any later date-range deletion.
            Availability disponibility = realm.createObject(Availability.class);
            disponibility.setCurrency(subobjectItem.optString("currency"));
            disponibility.setPrice(subobjectItem.optInt("price"));
            try {
                disponibility.setDate(ProductHelper.getDisponibilityServerDateFormatter().parse(subobjectItem.optString("date")));
            } catch (Exception ignore) {
            }
            mainDisponibility.getAvailabilities().add(disponibility);
        }

        realm.commitTransaction();

    }

    /**
     * Informs the server first and then, in one transaction, stamps the time and adds the product
     * to the single `User`'s favourites. That `User` record must exist, or the call fails, and no
     * transaction may already be open.
     */
    private static void addToFavorite(Product product) {
        SyvovanApiClient.getInstance().favoritedProduct(product);

        Realm realm = getRealm();

        realm.beginTransaction();

        product.setFavoritedAt(new Date());

        // Only the first `User` record is used. The class treats it as the single signed-in user
        // throughout.
        User user = realm.where(User.class).findFirst();
        user.getFavorites().add(product);

        realm.commitTransaction();
    }

    /**
     * Informs the server and removes the product from the local favourites in its own transaction.
     * `favoritedAt` is left as it was.
     */
    private static void removeFromFavorite(Product product) {
        SyvovanApiClient.getInstance().unfavoritedProduct(product);

        Realm realm = getRealm();

        realm.beginTransaction();

        User user = realm.where(User.class).findFirst();
        user.getFavorites().remove(product);

        realm.commitTransaction();
    }

    /**
     * Membership is checked by uid, not by object identity. It returns false when no `User` record
     * exists.
     */
    public static boolean isProductInFavorite(Product product) {
        Realm realm = getRealm();

        // check if this product is already in favorites
        User user = realm.where(User.class).findFirst();
        return user != null && user.getFavorites().where().equalTo("uid", product.getUid()).count() > 0;
    }

    /**
     * Toggles the favourite state and logs one of four analytics events. The event depends on
     * whether the product was added or removed, and on whether the action came from a listing or
     * the product page.
     */
    public static void changeFavoriteStatus(Product product, boolean isFromListing) {
        if (isProductInFavorite(product)) {
            removeFromFavorite(product);


            if (isFromListing) {
                TrackingHelper.getInstance().logEvent("removeFavoritesFromListing");
            } else {
                TrackingHelper.getInstance().logEvent("removeFavoritesFromProduct");
            }

        } else {
            addToFavorite(product);

            if (isFromListing) {
                TrackingHelper.getInstance().logEvent("addFavoritesFromListing");
            } else {
                TrackingHelper.getInstance().logEvent("addFavoritesFromProduct");
            }

        }
    }

    /**
     * Lists published or planned favourites, most recently favourited first. A `User` record must
     * exist.
     */
    public static RealmResults<Product> getFavoriteProducts() {
        Realm realm = getRealm();

        User user = realm.where(User.class).findFirst();
        return
                user
                        .getFavorites()
                        .where()
                        .beginGroup()
                        .equalTo("publishingStatus", "PUBLISHED")
                        .or()
                        .equalTo("publishingStatus", "PLANNED")
                        .endGroup()
                        .sort("favoritedAt", Sort.DESCENDING)
                        .findAll();
    }

    /**
     * Lists published or planned viewed products with the latest view first. `addToUserHistory`
     * keeps the view time it sorts on up to date.
     */
    public static RealmResults<Product> getHistoryProducts() {
        Realm realm = getRealm();

        User user = realm.where(User.class).findFirst();
        return
                user
                        .getProductViews()
                        .where()
                        .beginGroup()
                        .equalTo("publishingStatus", "PUBLISHED")
                        .or()
                        .equalTo("publishingStatus", "PLANNED")
                        .endGroup()
                        .sort("lastViewedAt", Sort.DESCENDING)
                        .findAll();
    }


    public static boolean isProductInHistory(Product product) {
        Realm realm = getRealm();

        // check if this product is already in history
        User user = realm.where(User.class).findFirst();
        // Unlike `isProductInFavorite`, this does not check for a missing `User`, so the record
        // must exist.
        return user.getProductViews().where().equalTo("uid", product.getUid()).count() > 0;
    }

    /**
     * Informs the server of the view and then, in one transaction, refreshes the view time and
     * adds the product to history if it is new. Viewing a product twice therefore updates its time
     * without adding a second entry.
     */
    public static void addToUserHistory(Product product) {
        SyvovanApiClient.getInstance().viewedProduct(product);

        Realm realm = getRealm();
        realm.beginTransaction();

        // The time is updated even for products already in history. That keeps
        // `getHistoryProducts` ordered by the most recent view.
        product.setLastViewedAt(new Date());
        if (!isProductInHistory(product)) {
            User user = realm.where(User.class).findFirst();
            user.getProductViews().add(product);
        }

        realm.commitTransaction();
    }

    /**
     * Checks by uid whether the product is in the user's opening-sale subscriptions. A `User`
     * record must exist.
     */
    public static boolean isAlreadySubscribedToOpeningSale(Product product) {
        Realm realm = getRealm();

        User user = realm.where(User.class).findFirst();
        return user.getOpeningSaleSubscriptions().where().equalTo("uid", product.getUid()).count() > 0;
    }

    /**
     * Recomputes how many tonight products each adm location has, across all dates. The tonight
     * city and France lists read these counts. The work runs in a single transaction, so no other
     * transaction may be open.
     */
    public static void updateTonightDestinationCounter() {
        RealmResults<Product> products = ProductHelper.getTonightOffers(null);
        Realm realm = getRealm();

        realm.beginTransaction();

        // Every counter is reset before counting. Otherwise locations that lost all their tonight
        // products would keep their old, non-zero counts.
        for (AdmLocation admLocation : realm.where(AdmLocation.class).findAll()) {
            admLocation.setTonightProductCount(0);
        }

        // Each product adds one to every location it is linked to. Two tonight products that both
        // list location X leave X with a count of 2.
        for (Product product : products) {
            Log.d("ProductHelper", "--------- " + product.getExternalId() + " ---------");
            StringBuilder dests = new StringBuilder();
            for (AdmLocation admLocation : product.getAdmLocations()) {
                dests.append(admLocation.getValueCode());
                admLocation.setTonightProductCount(admLocation.getTonightProductCount() + 1);
            }
            Log.d("ProductHelper", dests.toString());
            Log.d("ProductHelper", "---------------------");
        }

        realm.commitTransaction();
    }

    /**
     * Always replaces the "tonight" filter with a new one that has one night and no date. Any date
     * or locations set before are discarded. It opens its own transaction, so it must not be
     * called while one is open.
     */
    public static Filter createTonightFilter() {
        Realm realm = getRealm();
        Filter filter = realm.where(Filter.class).equalTo("type", "tonight").findFirst();

        realm.beginTransaction();

        if (filter != null) {
            filter.deleteFromRealm();
        }

        filter = realm.createObject(Filter.class);
        filter.setType("tonight");
        filter.setNumberOfNights(1);

        realm.commitTransaction();

        return filter;
    }

    /**
     * Returns the current tonight filter as it stands, or null if `createTonightFilter` has never
     * run.
     */
    public static Filter getTonightFilter() {
        Realm realm = getRealm();
        return realm.where(Filter.class).equalTo("type", "tonight").findFirst();
    }

    /**
     * Drops the time of day by formatting to day/month/year and parsing back. For example, a
     * moment at 18:45 becomes midnight of the same day in the default time zone. If parsing fails,
     * the input is returned unchanged.
     */
    public static Date getDateWithoutTime(Date date) {
        try {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // A new formatter is built on each call, so this method does not share the cached
            // static formatters.
            date = df.parse(df.format(date));
        } catch (ParseException ignore) {
            ignore.printStackTrace();
        }
        return date;
    }

    /**
     * The day index starts at Monday, so 0 is Monday and 6 is Sunday. Any other value returns 0,
     * which is not a string resource.
     */
    public static int getDayOfWeekResource(int day) {
        int dayResource = 0;
        switch (day) {
            case 0:
                dayResource = R.string.monday;
                break;
            case 1:
                dayResource = R.string.tuesday;
                break;
            case 2:
                dayResource = R.string.wednesday;
                break;
            case 3:
                dayResource = R.string.thursday;
                break;
            case 4:
                dayResource = R.string.friday;
                break;
            case 5:
                dayResource = R.string.saturday;
                break;
            case 6:
                dayResource = R.string.sunday;
                break;
        }

        return dayResource;
    }


    /**
     * Maps a grade on a 10-point scale to a label. A grade from 9 to 10 is "exceptional", from 8.5
     * is "remarkable", from 8 is "very good" and from 7.5 is "good".
     */
    public static int getRatingLabelId(float foodGrade) {
        int id = -1;

        // Each band includes its lower bound and excludes its upper one, except the top band,
        // which includes 10. For example, 8.7 lands in "remarkable". Anything below 7.5 or above
        // 10, including the -1 placeholder, returns -1.
        if (foodGrade >= 9 && foodGrade <= 10) {
            id = R.string.rating_label_exceptional;
        } else if (foodGrade >= 8.5 && foodGrade < 9) {
            id = R.string.rating_label_remarkable;
        } else if (foodGrade >= 8 && foodGrade < 8.5) {
            id = R.string.rating_label_very_good;
        } else if (foodGrade >= 7.5 && foodGrade < 8) {
            id = R.string.rating_label_good;
        }
        return id;
    }


}
