/*
 * Reads and writes places, their nearby products and the search history in the default Realm.
 * getProducts fills a place's result list and count in one of two ways. A place with a latitude is
 * matched by distance: every published or planned product within 150 km is kept. A place without a
 * latitude is matched by country. createOrUpdate and createOrUpdateUserPlace store places and then
 * rely on getProducts. The search-history methods record which places and products were opened,
 * newest first.
 */
package com.syvovan.app.helpers;

import android.location.Location;

import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class PlaceHelper
{
    //region Static methods : fetch populars places from API

    public static void refreshPopularPlaces(String urlSuffix, SyvovanApiClient.SyvovanApiClientBasicRequestListener onRequestListener)
    {
        // Only forwards to the API client; storing the returned places is done by the listener and
        // request code, not here.
        SyvovanApiClient.getInstance().requestPopularPlaces(urlSuffix, onRequestListener);
    }

    //endregion

    //region Utility methods:
    public static RealmResults<Place> getPopularPlaces()
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Place> results = realm.where(Place.class).equalTo("isPopular", true).sort("order", Sort.ASCENDING).findAll();
        return results;
    }

    public static RealmResults<Product> getProducts(Place place, boolean nestedTransaction)
    {
        ArrayList<String> productsUids = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // A latitude of 0 marks a place without coordinates, which falls through to the country
        // match below.
        if(place.getLatitude() != 0)
        {
            RealmResults<Product> products = realm.where(Product.class).beginGroup().equalTo("publishingStatus", "PUBLISHED").or().equalTo("publishingStatus", "PLANNED").endGroup().findAll();

            Location placeLocation = new Location("helper");
            placeLocation.setLatitude(place.getLatitude());
            placeLocation.setLongitude(place.getLongitude());

            // With nestedTransaction false no transaction is opened here and distances are not
            // written, but the result list is still changed below, so the caller must already hold
            // a write transaction.
            if(nestedTransaction)
            {
                realm.beginTransaction();
            }

            for (int i = 0; i < products.size(); i++)
            {
                Product p = products.get(i);
                // Products with a latitude or longitude of 0 have no usable position and are
                // skipped.
                if (p.getLatitude() == 0 || p.getLongitude() == 0)
                {
                    continue;
                }
                Location productLocation = new Location("helper");
                productLocation.setLatitude(p.getLatitude());
                productLocation.setLongitude(p.getLongitude());

                // distanceTo returns metres, so the 150000 threshold below keeps products within
                // 150 km.
                float distance = placeLocation.distanceTo(productLocation);
                if(nestedTransaction)
                {
                    // The user's own position writes to userDistance, so the distance to a chosen
                    // place is kept separately.
                    if (!place.isUserLocation())
                    {
                        p.setDistance(distance);
                    }
                    else
                    {
                        p.setUserDistance(distance);
                    }
                }

                if (distance < 150000)
                {
                    productsUids.add(p.getUid());
                }
            }

            //Now we have a list productsUid, we can fetch the products by uid, and sort them and add them to Place.results list
            RealmResults<Product> products2 = ProductHelper.findProductsByUIds(productsUids);
            place.getResults().clear();
            if (products2 != null)
            {
                place.getResults().addAll(products2);
            }
            String sortRefercence = "userDistance";
            if (!place.isUserLocation())
            {
                sortRefercence = "distance";
            }
            // Sorting publishingStatus descending puts PUBLISHED before PLANNED, because U comes
            // after L; within each status the closest product comes first.
            RealmResults<Product> sortedProductsInResults = place.getResults().where().beginGroup().equalTo("publishingStatus", "PUBLISHED").or().equalTo("publishingStatus", "PLANNED").endGroup().sort("publishingStatus", Sort.DESCENDING, sortRefercence, Sort.ASCENDING).findAll();
            place.setCount(sortedProductsInResults.size());

            if(nestedTransaction)
            {
                realm.commitTransaction();
            }

            return sortedProductsInResults;
        }
        else
        {
            if(nestedTransaction)
            {
                realm.beginTransaction();
            }
            // Without coordinates, products are matched on a destination label equal to the
            // place's country, with published first and then the newest offer start date.
            RealmResults<Product> products = realm.where(Product.class).beginGroup().equalTo("publishingStatus", "PUBLISHED").or().equalTo("publishingStatus", "PLANNED").endGroup().equalTo("destinations.valueLabel", place.getCountry()).sort("publishingStatus", Sort.DESCENDING, "offerStartDate", Sort.DESCENDING).findAll();
            place.setCount(products.size());
            if(nestedTransaction)
            {
                realm.commitTransaction();
            }
            return products;
        }
    }

    /**
     * Uses its own transaction, so it must not be called while one is already open on this thread.
     */
    public static RealmResults<Product> getProducts(Place place)
    {
        return PlaceHelper.getProducts(place, true);
    }

    public static Place createOrUpdateUserPlace(Location newUserLocation)
    {
        Realm realm = Realm.getDefaultInstance();
        // The user's position is always stored under the fixed uid user_position, so there is at
        // most one such place and it is updated in place.
        Place userPlace = realm.where(Place.class).equalTo("uid", "user_position").findFirst();

        realm.beginTransaction();

        if (userPlace == null)
        {
            userPlace = realm.createObject(Place.class, "user_position");
        }

        userPlace.setLatitude(newUserLocation.getLatitude());
        userPlace.setLongitude(newUserLocation.getLongitude());
        userPlace.setIsPopular(false);
        // Marking it as the user location makes getProducts write userDistance and sort by it.
        userPlace.setIsUserLocation(true);

        realm.commitTransaction();

        return userPlace;
    }

    /**
     * @return A managed Place object if it exists, null otherwise.
     */
    public static Place getPlace(String uid)
    {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Place.class).equalTo("uid", uid).findFirst();
    }

    /**
     * Create a managed representation of a place from a JSON object. Creates or updates.
     */
    public static Place createOrUpdate(JSONObject placeJsonObject)
    {
        return createOrUpdate(placeJsonObject, false);
    }

    /**
     * Create a managed representation of a place from a JSON object. Creates or updates.
     *
     * @param isPopularPlace True to save the place as a popular place
     */
    public static Place createOrUpdate(JSONObject placeJsonObject, boolean isPopularPlace)
    {
        // No transaction is opened here, so the caller must already be inside one; getProducts is
        // called in nested mode false for that reason.
        Realm realm = Realm.getDefaultInstance();

        // The uid joins country and city with an underscore: country France and city Paris give
        // France_Paris.
        Place currentPlace = realm.where(Place.class).equalTo("uid", placeJsonObject.optString("country") + "_" + placeJsonObject.optString("city")).findFirst();

        if (currentPlace == null)
        {
            currentPlace = realm.createObject(Place.class, placeJsonObject.optString("country") + "_" + placeJsonObject.optString("city"));
        }

        currentPlace.setLabel(placeJsonObject.optString("city"));
        currentPlace.setCountry(placeJsonObject.optString("country"));
        try
        {
            // A missing key gives an empty string, which fails to parse, and the exception is
            // swallowed. If latitude parses and longitude does not, only latitude changes.
            currentPlace.setLatitude(Double.parseDouble(placeJsonObject.optString("latitude")));
            currentPlace.setLongitude(Double.parseDouble(placeJsonObject.optString("longitude")));
        }
        catch(NumberFormatException nfe)
        {
        }
        if(isPopularPlace)
        {
            // Order is only meaningful for popular places, so it is left unchanged otherwise.
            currentPlace.setOrder(placeJsonObject.optInt("order"));
        }
        currentPlace.setIsUserLocation(false);
        currentPlace.setIsPopular(isPopularPlace);

        // Recomputes the place's product results and count with the new coordinates.
        PlaceHelper.getProducts(currentPlace, false);

        return currentPlace;
    }

    public static boolean isPlaceInSearchHistory(Place place)
    {
        Realm realm = Realm.getDefaultInstance();
        long foundSearchesWithPlace = realm.where(SearchHistory.class).equalTo("place.uid", place.getUid()).count();
        realm.close();
        // True when at least one history entry refers to this place's uid.
        return foundSearchesWithPlace >= 1;
    }

    public static boolean isProductInSearchHistory(Product product)
    {
        Realm realm = Realm.getDefaultInstance();
        long foundSearchesWithProduct = realm.where(SearchHistory.class).equalTo("product.uid", product.getUid()).count();
        realm.close();
        return foundSearchesWithProduct >= 1;
    }

    public static void addPlaceToSearchHistory(Place place)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try
        {
            SearchHistory foundSearchPairWithPlace;
            // Reuses an existing entry, so a place appears in the history at most once.
            if (!isPlaceInSearchHistory(place))
            {
                foundSearchPairWithPlace = realm.createObject(SearchHistory.class);
                foundSearchPairWithPlace.setPlace(place);
            }
            else
            {
                foundSearchPairWithPlace = realm.where(SearchHistory.class).equalTo("place.uid", place.getUid()).findFirst();
            }
            // Refreshing updatedAt moves an existing entry to the top of getSearchHistory.
            foundSearchPairWithPlace.setUpdatedAt(new Date());

            realm.commitTransaction();
        }
        finally
        {
            // Reached with an open transaction only when an exception skipped the commit, which is
            // then rolled back.
            if (realm.isInTransaction())
            {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static void addProductToSearchHistory(Product product)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try
        {
            SearchHistory foundSearchPairWithProduct;
            // Reuses an existing entry, so a product appears in the history at most once.
            if (!isProductInSearchHistory(product))
            {
                foundSearchPairWithProduct = realm.createObject(SearchHistory.class);
                foundSearchPairWithProduct.setProduct(product);
            }
            else
            {
                foundSearchPairWithProduct = realm.where(SearchHistory.class).equalTo("product.uid", product.getUid()).findFirst();
            }
            foundSearchPairWithProduct.setUpdatedAt(new Date());

            realm.commitTransaction();
        }
        finally
        {
            // Reached with an open transaction only when an exception skipped the commit, which is
            // then rolled back.
            if (realm.isInTransaction())
            {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static RealmResults<SearchHistory> getSearchHistory()
    {
        Realm realm = Realm.getDefaultInstance();
        // Newest entries come first, ordered by their last updatedAt.
        return realm.where(SearchHistory.class).sort("updatedAt", Sort.DESCENDING).findAll();
    }

    //endregion
}
