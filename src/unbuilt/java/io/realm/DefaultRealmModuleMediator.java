/*
 * Routes the persistence operations for 38 model classes to the static helpers of each class's
 * proxy, so Realm's generic code can reach every model through this one object. Each public method
 * first settles on a model class, either passed in or read from an object (using the superclass
 * when the object is already a proxy). It then walks the same ordered chain of Class.equals tests
 * and forwards to the matching proxy, or throws the exception built by
 * getMissingProxyClassException. The model set, the expected schema map and every dispatch chain
 * list the same classes, so adding or removing a model means editing all of them. newInstance is
 * the only method that touches shared state: it fills the BaseRealm object context before building
 * a proxy and clears it afterward.
 */
package io.realm;

import android.util.JsonReader;

import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.AntidotSearch;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.BookAddon;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.models.Condition;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Direction;
import com.syvovan.app.models.Disponibility;
import com.syvovan.app.models.Experience;
import com.syvovan.app.models.Favorite;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.InsuranceTier;
import com.syvovan.app.models.Location;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.models.Opinions;
import com.syvovan.app.models.PictoAddedValue;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductPicture;
import com.syvovan.app.models.RecommendedActivity;
import com.syvovan.app.models.Room;
import com.syvovan.app.models.RoomAddedValue;
import com.syvovan.app.models.RoomConfig;
import com.syvovan.app.models.RoomConfigCode;
import com.syvovan.app.models.RoomDistribution;
import com.syvovan.app.models.SearchHistory;
import com.syvovan.app.models.SubtypeTag;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.models.User;
import com.syvovan.app.models.VipAdvantage;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of every model class this mediator can dispatch, built once when the class loads.
     * Each class here must also have a branch in every dispatch chain below and an entry in the
     * expected schema map. Otherwise calls for that class fall through to the missing-proxy
     * exception, even though getModelClasses reports it as supported.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 38 matches the 38 additions below. HashSet rounds it up to a 64-bucket
        // table with a resize threshold of 48 at the default 0.75 load factor, so filling the set
        // never rehashes. A HashSet keeps no insertion order, so iterating the finished set will
        // not follow the order written here.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(38);
        // Insertion order is irrelevant to the set itself. The dispatch chains below test the
        // classes in this same sequence, so a class added here can be checked against each chain
        // by position.
        modelClasses.add(ContentBlock.class);
        modelClasses.add(AntidotSearch.class);
        // Room, BookRoom, RoomConfig, RoomConfigCode, RoomDistribution and RoomAddedValue are six
        // separate entries. Membership and every dispatch test compare Class objects, so similar
        // names never cause one class to match another's branch.
        modelClasses.add(Room.class);
        modelClasses.add(BookRoom.class);
        modelClasses.add(CityCode.class);
        modelClasses.add(RoomConfig.class);
        modelClasses.add(AddedValue.class);
        modelClasses.add(Disponibility.class);
        modelClasses.add(Product.class);
        modelClasses.add(Favorite.class);
        modelClasses.add(MealPlan.class);
        modelClasses.add(Place.class);
        modelClasses.add(BookDontMiss.class);
        modelClasses.add(RoomDistribution.class);
        modelClasses.add(Availability.class);
        modelClasses.add(BookAddon.class);
        modelClasses.add(User.class);
        modelClasses.add(Destination.class);
        modelClasses.add(RoomConfigCode.class);
        modelClasses.add(Opinions.class);
        modelClasses.add(PictoAddedValue.class);
        modelClasses.add(SearchHistory.class);
        modelClasses.add(RoomAddedValue.class);
        modelClasses.add(Experience.class);
        modelClasses.add(Thematic.class);
        modelClasses.add(SubtypeTag.class);
        modelClasses.add(Book.class);
        modelClasses.add(BookRequest.class);
        modelClasses.add(Condition.class);
        modelClasses.add(RecommendedActivity.class);
        // Location and AdmLocation are distinct entries, as are Thematic and MainThematic.
        // Dispatch uses Class.equals rather than assignability, so a class matches only its own
        // branch and never a branch for a class it extends.
        modelClasses.add(Location.class);
        modelClasses.add(ProductPicture.class);
        modelClasses.add(VipAdvantage.class);
        modelClasses.add(InsuranceTier.class);
        modelClasses.add(MainThematic.class);
        modelClasses.add(Direction.class);
        modelClasses.add(AdmLocation.class);
        modelClasses.add(Filter.class);
        // The unmodifiable view makes any add or remove by callers of getModelClasses throw
        // UnsupportedOperationException. The local modelClasses reference goes out of scope when
        // the static block ends, so nothing can change the contents after this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each of the 38 model classes with the schema
     * description its proxy reports. A caller may modify the returned map without affecting later
     * calls, because nothing here keeps a reference to it.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 38 gives a 64-bucket table with a threshold of 48, so the 38 puts below
        // complete without resizing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(38);
        // Each value comes from the static getExpectedObjectSchemaInfo of the proxy named next to
        // the key. Key and proxy must stay paired: putting one class's key with another class's
        // proxy would give that model the wrong expected schema.
        infoMap.put(ContentBlock.class, com_syvovan_app_models_ContentBlockRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AntidotSearch.class, com_syvovan_app_models_AntidotSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Room.class, com_syvovan_app_models_RoomRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookRoom.class, com_syvovan_app_models_BookRoomRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CityCode.class, com_syvovan_app_models_CityCodeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoomConfig.class, com_syvovan_app_models_RoomConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AddedValue.class, com_syvovan_app_models_AddedValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Disponibility.class, com_syvovan_app_models_DisponibilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Product.class, com_syvovan_app_models_ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Favorite.class, com_syvovan_app_models_FavoriteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MealPlan.class, com_syvovan_app_models_MealPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Place.class, com_syvovan_app_models_PlaceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookDontMiss.class, com_syvovan_app_models_BookDontMissRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoomDistribution.class, com_syvovan_app_models_RoomDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Availability.class, com_syvovan_app_models_AvailabilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookAddon.class, com_syvovan_app_models_BookAddonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(User.class, com_syvovan_app_models_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Destination.class, com_syvovan_app_models_DestinationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoomConfigCode.class, com_syvovan_app_models_RoomConfigCodeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Opinions.class, com_syvovan_app_models_OpinionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PictoAddedValue.class, com_syvovan_app_models_PictoAddedValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchHistory.class, com_syvovan_app_models_SearchHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoomAddedValue.class, com_syvovan_app_models_RoomAddedValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Experience.class, com_syvovan_app_models_ExperienceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Thematic.class, com_syvovan_app_models_ThematicRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SubtypeTag.class, com_syvovan_app_models_SubtypeTagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Book.class, com_syvovan_app_models_BookRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookRequest.class, com_syvovan_app_models_BookRequestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Condition.class, com_syvovan_app_models_ConditionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecommendedActivity.class, com_syvovan_app_models_RecommendedActivityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Location.class, com_syvovan_app_models_LocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProductPicture.class, com_syvovan_app_models_ProductPictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VipAdvantage.class, com_syvovan_app_models_VipAdvantageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InsuranceTier.class, com_syvovan_app_models_InsuranceTierRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MainThematic.class, com_syvovan_app_models_MainThematicRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Direction.class, com_syvovan_app_models_DirectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AdmLocation.class, com_syvovan_app_models_AdmLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Filter.class, com_syvovan_app_models_FilterRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds exactly one entry for each class in MODEL_CLASSES. A class present in the
        // set but absent here would have no expected schema in the result.
        return infoMap;
    }

    /**
     * Produces the column information for one model class by handing schemaInfo unchanged to that
     * class's proxy. The ColumnInfo returned comes entirely from the proxy; this method adds
     * nothing to it and keeps nothing.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base mediator's guard runs before the chain, so the caller-supplied class is checked
        // against this module first. The final else still throws for a class that passes the guard
        // but has no branch here.
        checkClass(clazz);

        // Branches are tested top to bottom with Class.equals, so cost grows with position.
        // ContentBlock matches on the first comparison, while Filter, the 38th class, needs 38
        // comparisons before its proxy is reached.
        if (clazz.equals(ContentBlock.class)) {
            return com_syvovan_app_models_ContentBlockRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AntidotSearch.class)) {
            return com_syvovan_app_models_AntidotSearchRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Room.class)) {
            return com_syvovan_app_models_RoomRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BookRoom.class)) {
            return com_syvovan_app_models_BookRoomRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CityCode.class)) {
            // CityCode is fifth in the chain, so a lookup for it fails the ContentBlock,
            // AntidotSearch, Room and BookRoom tests before matching here.
            return com_syvovan_app_models_CityCodeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoomConfig.class)) {
            return com_syvovan_app_models_RoomConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AddedValue.class)) {
            return com_syvovan_app_models_AddedValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Disponibility.class)) {
            return com_syvovan_app_models_DisponibilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Product.class)) {
            return com_syvovan_app_models_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Favorite.class)) {
            return com_syvovan_app_models_FavoriteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MealPlan.class)) {
            return com_syvovan_app_models_MealPlanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Place.class)) {
            return com_syvovan_app_models_PlaceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BookDontMiss.class)) {
            return com_syvovan_app_models_BookDontMissRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoomDistribution.class)) {
            return com_syvovan_app_models_RoomDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Availability.class)) {
            return com_syvovan_app_models_AvailabilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BookAddon.class)) {
            return com_syvovan_app_models_BookAddonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            // User is 17th, so its column info is reached after 16 failed comparisons. Only the
            // matching proxy is called, so each class's column info is built independently of
            // every other model.
            return com_syvovan_app_models_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Destination.class)) {
            return com_syvovan_app_models_DestinationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoomConfigCode.class)) {
            return com_syvovan_app_models_RoomConfigCodeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Opinions.class)) {
            return com_syvovan_app_models_OpinionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PictoAddedValue.class)) {
            return com_syvovan_app_models_PictoAddedValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchHistory.class)) {
            return com_syvovan_app_models_SearchHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoomAddedValue.class)) {
            return com_syvovan_app_models_RoomAddedValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Experience.class)) {
            return com_syvovan_app_models_ExperienceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Thematic.class)) {
            return com_syvovan_app_models_ThematicRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SubtypeTag.class)) {
            return com_syvovan_app_models_SubtypeTagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Book.class)) {
            return com_syvovan_app_models_BookRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BookRequest.class)) {
            return com_syvovan_app_models_BookRequestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Condition.class)) {
            return com_syvovan_app_models_ConditionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecommendedActivity.class)) {
            return com_syvovan_app_models_RecommendedActivityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Location.class)) {
            return com_syvovan_app_models_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProductPicture.class)) {
            return com_syvovan_app_models_ProductPictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VipAdvantage.class)) {
            return com_syvovan_app_models_VipAdvantageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InsuranceTier.class)) {
            return com_syvovan_app_models_InsuranceTierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MainThematic.class)) {
            return com_syvovan_app_models_MainThematicRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Direction.class)) {
            return com_syvovan_app_models_DirectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdmLocation.class)) {
            return com_syvovan_app_models_AdmLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Filter.class)) {
            // Filter is the last branch and is reached only after the 37 earlier tests fail. A
            // class appended after it would need 38 failed tests first.
            return com_syvovan_app_models_FilterRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the 38 classes. The exception object comes
            // from the base mediator and is thrown here, so this method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed name string. In every branch the literal is the same text
     * as the class's simple name, so renaming a model class without updating its literal here
     * would make the two differ.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The returned name is a constant chosen by the branch, not read from clazz at run time.
        // For example, ContentBlock.class yields the literal ContentBlock on the first comparison.
        if (clazz.equals(ContentBlock.class)) {
            return "ContentBlock";
        } else if (clazz.equals(AntidotSearch.class)) {
            return "AntidotSearch";
        } else if (clazz.equals(Room.class)) {
            return "Room";
        } else if (clazz.equals(BookRoom.class)) {
            return "BookRoom";
        } else if (clazz.equals(CityCode.class)) {
            return "CityCode";
        } else if (clazz.equals(RoomConfig.class)) {
            return "RoomConfig";
        } else if (clazz.equals(AddedValue.class)) {
            return "AddedValue";
        } else if (clazz.equals(Disponibility.class)) {
            return "Disponibility";
        } else if (clazz.equals(Product.class)) {
            return "Product";
        } else if (clazz.equals(Favorite.class)) {
            return "Favorite";
        } else if (clazz.equals(MealPlan.class)) {
            return "MealPlan";
        } else if (clazz.equals(Place.class)) {
            return "Place";
        } else if (clazz.equals(BookDontMiss.class)) {
            return "BookDontMiss";
        } else if (clazz.equals(RoomDistribution.class)) {
            return "RoomDistribution";
        } else if (clazz.equals(Availability.class)) {
            return "Availability";
        } else if (clazz.equals(BookAddon.class)) {
            return "BookAddon";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(Destination.class)) {
            return "Destination";
        } else if (clazz.equals(RoomConfigCode.class)) {
            return "RoomConfigCode";
        } else if (clazz.equals(Opinions.class)) {
            // Opinions keeps its plural spelling in the returned name, matching the class name
            // exactly, as every literal in this method does.
            return "Opinions";
        } else if (clazz.equals(PictoAddedValue.class)) {
            return "PictoAddedValue";
        } else if (clazz.equals(SearchHistory.class)) {
            return "SearchHistory";
        } else if (clazz.equals(RoomAddedValue.class)) {
            return "RoomAddedValue";
        } else if (clazz.equals(Experience.class)) {
            return "Experience";
        } else if (clazz.equals(Thematic.class)) {
            return "Thematic";
        } else if (clazz.equals(SubtypeTag.class)) {
            return "SubtypeTag";
        } else if (clazz.equals(Book.class)) {
            return "Book";
        } else if (clazz.equals(BookRequest.class)) {
            return "BookRequest";
        } else if (clazz.equals(Condition.class)) {
            return "Condition";
        } else if (clazz.equals(RecommendedActivity.class)) {
            return "RecommendedActivity";
        } else if (clazz.equals(Location.class)) {
            return "Location";
        } else if (clazz.equals(ProductPicture.class)) {
            return "ProductPicture";
        } else if (clazz.equals(VipAdvantage.class)) {
            return "VipAdvantage";
        } else if (clazz.equals(InsuranceTier.class)) {
            return "InsuranceTier";
        } else if (clazz.equals(MainThematic.class)) {
            return "MainThematic";
        } else if (clazz.equals(Direction.class)) {
            return "Direction";
        } else if (clazz.equals(AdmLocation.class)) {
            return "AdmLocation";
        } else if (clazz.equals(Filter.class)) {
            // Filter is the last name reachable; any later class would fall to the exception
            // instead of receiving a default name.
            return "Filter";
        } else {
            // No fallback name is produced. A class that passes checkClass but has no branch ends
            // here with the base mediator's exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy for clazz bound to a given realm row. baseRealm is typed as Object and
     * cast to BaseRealm when stored in the context. That cast runs inside the try, so a
     * ClassCastException from it still passes through the finally block that clears the context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try because a variable declared inside the try would not be in scope
        // in the finally block. This keeps the reference that the cleanup needs available on every
        // exit path.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The proxy constructors below take no arguments. The realm, row, column info,
            // default-value flag and excluded field names are therefore made available through
            // this context, which has to be filled before any proxy is constructed.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check runs after the context is set but still inside the try. A rejected
            // class therefore also leaves the context cleared.
            checkClass(clazz);

            // clazz.cast checks at run time that the new proxy is an instance of the requested
            // model type. Each proxy here is paired with its own model class, so the cast succeeds
            // whenever the branch matches.
            if (clazz.equals(ContentBlock.class)) {
                return clazz.cast(new com_syvovan_app_models_ContentBlockRealmProxy());
            } else if (clazz.equals(AntidotSearch.class)) {
                return clazz.cast(new com_syvovan_app_models_AntidotSearchRealmProxy());
            } else if (clazz.equals(Room.class)) {
                return clazz.cast(new com_syvovan_app_models_RoomRealmProxy());
            } else if (clazz.equals(BookRoom.class)) {
                return clazz.cast(new com_syvovan_app_models_BookRoomRealmProxy());
            } else if (clazz.equals(CityCode.class)) {
                return clazz.cast(new com_syvovan_app_models_CityCodeRealmProxy());
            } else if (clazz.equals(RoomConfig.class)) {
                return clazz.cast(new com_syvovan_app_models_RoomConfigRealmProxy());
            } else if (clazz.equals(AddedValue.class)) {
                return clazz.cast(new com_syvovan_app_models_AddedValueRealmProxy());
            } else if (clazz.equals(Disponibility.class)) {
                return clazz.cast(new com_syvovan_app_models_DisponibilityRealmProxy());
            } else if (clazz.equals(Product.class)) {
                return clazz.cast(new com_syvovan_app_models_ProductRealmProxy());
            } else if (clazz.equals(Favorite.class)) {
                return clazz.cast(new com_syvovan_app_models_FavoriteRealmProxy());
            } else if (clazz.equals(MealPlan.class)) {
                return clazz.cast(new com_syvovan_app_models_MealPlanRealmProxy());
            } else if (clazz.equals(Place.class)) {
                return clazz.cast(new com_syvovan_app_models_PlaceRealmProxy());
            } else if (clazz.equals(BookDontMiss.class)) {
                return clazz.cast(new com_syvovan_app_models_BookDontMissRealmProxy());
            } else if (clazz.equals(RoomDistribution.class)) {
                return clazz.cast(new com_syvovan_app_models_RoomDistributionRealmProxy());
            } else if (clazz.equals(Availability.class)) {
                return clazz.cast(new com_syvovan_app_models_AvailabilityRealmProxy());
            } else if (clazz.equals(BookAddon.class)) {
                return clazz.cast(new com_syvovan_app_models_BookAddonRealmProxy());
            } else if (clazz.equals(User.class)) {
                // User is 17th, so its proxy is built after 16 failed comparisons, all while the
                // context stays set for this one row.
                return clazz.cast(new com_syvovan_app_models_UserRealmProxy());
            } else if (clazz.equals(Destination.class)) {
                return clazz.cast(new com_syvovan_app_models_DestinationRealmProxy());
            } else if (clazz.equals(RoomConfigCode.class)) {
                return clazz.cast(new com_syvovan_app_models_RoomConfigCodeRealmProxy());
            } else if (clazz.equals(Opinions.class)) {
                return clazz.cast(new com_syvovan_app_models_OpinionsRealmProxy());
            } else if (clazz.equals(PictoAddedValue.class)) {
                return clazz.cast(new com_syvovan_app_models_PictoAddedValueRealmProxy());
            } else if (clazz.equals(SearchHistory.class)) {
                return clazz.cast(new com_syvovan_app_models_SearchHistoryRealmProxy());
            } else if (clazz.equals(RoomAddedValue.class)) {
                return clazz.cast(new com_syvovan_app_models_RoomAddedValueRealmProxy());
            } else if (clazz.equals(Experience.class)) {
                return clazz.cast(new com_syvovan_app_models_ExperienceRealmProxy());
            } else if (clazz.equals(Thematic.class)) {
                return clazz.cast(new com_syvovan_app_models_ThematicRealmProxy());
            } else if (clazz.equals(SubtypeTag.class)) {
                return clazz.cast(new com_syvovan_app_models_SubtypeTagRealmProxy());
            } else if (clazz.equals(Book.class)) {
                return clazz.cast(new com_syvovan_app_models_BookRealmProxy());
            } else if (clazz.equals(BookRequest.class)) {
                return clazz.cast(new com_syvovan_app_models_BookRequestRealmProxy());
            } else if (clazz.equals(Condition.class)) {
                return clazz.cast(new com_syvovan_app_models_ConditionRealmProxy());
            } else if (clazz.equals(RecommendedActivity.class)) {
                return clazz.cast(new com_syvovan_app_models_RecommendedActivityRealmProxy());
            } else if (clazz.equals(Location.class)) {
                return clazz.cast(new com_syvovan_app_models_LocationRealmProxy());
            } else if (clazz.equals(ProductPicture.class)) {
                return clazz.cast(new com_syvovan_app_models_ProductPictureRealmProxy());
            } else if (clazz.equals(VipAdvantage.class)) {
                return clazz.cast(new com_syvovan_app_models_VipAdvantageRealmProxy());
            } else if (clazz.equals(InsuranceTier.class)) {
                return clazz.cast(new com_syvovan_app_models_InsuranceTierRealmProxy());
            } else if (clazz.equals(MainThematic.class)) {
                return clazz.cast(new com_syvovan_app_models_MainThematicRealmProxy());
            } else if (clazz.equals(Direction.class)) {
                return clazz.cast(new com_syvovan_app_models_DirectionRealmProxy());
            } else if (clazz.equals(AdmLocation.class)) {
                return clazz.cast(new com_syvovan_app_models_AdmLocationRealmProxy());
            } else if (clazz.equals(Filter.class)) {
                // Filter, last in the chain, is constructed only after 37 failed tests. The
                // context filled above is still in place when its proxy is created.
                return clazz.cast(new com_syvovan_app_models_FilterRealmProxy());
            } else {
                // The exception is thrown inside the try, so the context is cleared before the
                // exception reaches the caller.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally runs after a successful return as well as after any exception.
            // The next newInstance call therefore starts from an empty context instead of seeing
            // this call's row and column info.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call, with no copy made. Its iteration order follows
     * HashSet hashing, not the listing order in the static block.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates an existing object when update is true, by forwarding
     * to the proxy of obj's model class. The update flag and the cache, which maps model objects
     * to proxies, are passed through untouched. This method neither reads nor clears the cache.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Resolution example: a managed Product is a RealmObjectProxy, so its superclass Product
        // is used; an unmanaged Product is not a proxy, so its own class Product is used. Both
        // reach the Product branch. A null obj fails instanceof and then throws
        // NullPointerException at obj.getClass().
        if (clazz.equals(ContentBlock.class)) {
            return clazz.cast(com_syvovan_app_models_ContentBlockRealmProxy.copyOrUpdate(realm, (ContentBlock) obj, update, cache));
        } else if (clazz.equals(AntidotSearch.class)) {
            return clazz.cast(com_syvovan_app_models_AntidotSearchRealmProxy.copyOrUpdate(realm, (AntidotSearch) obj, update, cache));
        } else if (clazz.equals(Room.class)) {
            return clazz.cast(com_syvovan_app_models_RoomRealmProxy.copyOrUpdate(realm, (Room) obj, update, cache));
        } else if (clazz.equals(BookRoom.class)) {
            return clazz.cast(com_syvovan_app_models_BookRoomRealmProxy.copyOrUpdate(realm, (BookRoom) obj, update, cache));
        } else if (clazz.equals(CityCode.class)) {
            return clazz.cast(com_syvovan_app_models_CityCodeRealmProxy.copyOrUpdate(realm, (CityCode) obj, update, cache));
        } else if (clazz.equals(RoomConfig.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigRealmProxy.copyOrUpdate(realm, (RoomConfig) obj, update, cache));
        } else if (clazz.equals(AddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_AddedValueRealmProxy.copyOrUpdate(realm, (AddedValue) obj, update, cache));
        } else if (clazz.equals(Disponibility.class)) {
            return clazz.cast(com_syvovan_app_models_DisponibilityRealmProxy.copyOrUpdate(realm, (Disponibility) obj, update, cache));
        } else if (clazz.equals(Product.class)) {
            // Product is ninth in the chain, so dispatch for it makes nine Class.equals
            // comparisons. The cast on obj cannot fail here because clazz was derived from obj
            // itself.
            return clazz.cast(com_syvovan_app_models_ProductRealmProxy.copyOrUpdate(realm, (Product) obj, update, cache));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_syvovan_app_models_FavoriteRealmProxy.copyOrUpdate(realm, (Favorite) obj, update, cache));
        } else if (clazz.equals(MealPlan.class)) {
            return clazz.cast(com_syvovan_app_models_MealPlanRealmProxy.copyOrUpdate(realm, (MealPlan) obj, update, cache));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(com_syvovan_app_models_PlaceRealmProxy.copyOrUpdate(realm, (Place) obj, update, cache));
        } else if (clazz.equals(BookDontMiss.class)) {
            return clazz.cast(com_syvovan_app_models_BookDontMissRealmProxy.copyOrUpdate(realm, (BookDontMiss) obj, update, cache));
        } else if (clazz.equals(RoomDistribution.class)) {
            return clazz.cast(com_syvovan_app_models_RoomDistributionRealmProxy.copyOrUpdate(realm, (RoomDistribution) obj, update, cache));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(com_syvovan_app_models_AvailabilityRealmProxy.copyOrUpdate(realm, (Availability) obj, update, cache));
        } else if (clazz.equals(BookAddon.class)) {
            return clazz.cast(com_syvovan_app_models_BookAddonRealmProxy.copyOrUpdate(realm, (BookAddon) obj, update, cache));
        } else if (clazz.equals(User.class)) {
            // For User, the update flag decides the proxy's behaviour; this method returns
            // whatever User's proxy produces, cast back to E.
            return clazz.cast(com_syvovan_app_models_UserRealmProxy.copyOrUpdate(realm, (User) obj, update, cache));
        } else if (clazz.equals(Destination.class)) {
            return clazz.cast(com_syvovan_app_models_DestinationRealmProxy.copyOrUpdate(realm, (Destination) obj, update, cache));
        } else if (clazz.equals(RoomConfigCode.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigCodeRealmProxy.copyOrUpdate(realm, (RoomConfigCode) obj, update, cache));
        } else if (clazz.equals(Opinions.class)) {
            return clazz.cast(com_syvovan_app_models_OpinionsRealmProxy.copyOrUpdate(realm, (Opinions) obj, update, cache));
        } else if (clazz.equals(PictoAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_PictoAddedValueRealmProxy.copyOrUpdate(realm, (PictoAddedValue) obj, update, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(com_syvovan_app_models_SearchHistoryRealmProxy.copyOrUpdate(realm, (SearchHistory) obj, update, cache));
        } else if (clazz.equals(RoomAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_RoomAddedValueRealmProxy.copyOrUpdate(realm, (RoomAddedValue) obj, update, cache));
        } else if (clazz.equals(Experience.class)) {
            return clazz.cast(com_syvovan_app_models_ExperienceRealmProxy.copyOrUpdate(realm, (Experience) obj, update, cache));
        } else if (clazz.equals(Thematic.class)) {
            return clazz.cast(com_syvovan_app_models_ThematicRealmProxy.copyOrUpdate(realm, (Thematic) obj, update, cache));
        } else if (clazz.equals(SubtypeTag.class)) {
            return clazz.cast(com_syvovan_app_models_SubtypeTagRealmProxy.copyOrUpdate(realm, (SubtypeTag) obj, update, cache));
        } else if (clazz.equals(Book.class)) {
            return clazz.cast(com_syvovan_app_models_BookRealmProxy.copyOrUpdate(realm, (Book) obj, update, cache));
        } else if (clazz.equals(BookRequest.class)) {
            return clazz.cast(com_syvovan_app_models_BookRequestRealmProxy.copyOrUpdate(realm, (BookRequest) obj, update, cache));
        } else if (clazz.equals(Condition.class)) {
            return clazz.cast(com_syvovan_app_models_ConditionRealmProxy.copyOrUpdate(realm, (Condition) obj, update, cache));
        } else if (clazz.equals(RecommendedActivity.class)) {
            return clazz.cast(com_syvovan_app_models_RecommendedActivityRealmProxy.copyOrUpdate(realm, (RecommendedActivity) obj, update, cache));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_syvovan_app_models_LocationRealmProxy.copyOrUpdate(realm, (Location) obj, update, cache));
        } else if (clazz.equals(ProductPicture.class)) {
            return clazz.cast(com_syvovan_app_models_ProductPictureRealmProxy.copyOrUpdate(realm, (ProductPicture) obj, update, cache));
        } else if (clazz.equals(VipAdvantage.class)) {
            return clazz.cast(com_syvovan_app_models_VipAdvantageRealmProxy.copyOrUpdate(realm, (VipAdvantage) obj, update, cache));
        } else if (clazz.equals(InsuranceTier.class)) {
            return clazz.cast(com_syvovan_app_models_InsuranceTierRealmProxy.copyOrUpdate(realm, (InsuranceTier) obj, update, cache));
        } else if (clazz.equals(MainThematic.class)) {
            return clazz.cast(com_syvovan_app_models_MainThematicRealmProxy.copyOrUpdate(realm, (MainThematic) obj, update, cache));
        } else if (clazz.equals(Direction.class)) {
            return clazz.cast(com_syvovan_app_models_DirectionRealmProxy.copyOrUpdate(realm, (Direction) obj, update, cache));
        } else if (clazz.equals(AdmLocation.class)) {
            return clazz.cast(com_syvovan_app_models_AdmLocationRealmProxy.copyOrUpdate(realm, (AdmLocation) obj, update, cache));
        } else if (clazz.equals(Filter.class)) {
            return clazz.cast(com_syvovan_app_models_FilterRealmProxy.copyOrUpdate(realm, (Filter) obj, update, cache));
        } else {
            // copyOrUpdate has no checkClass call, so a class outside this module is detected only
            // here, after all 38 comparisons fail.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's insert, passing the caller's cache
     * along. Unlike copyOrUpdate it returns nothing, so callers get no managed reference back from
     * this path.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Dispatch uses the class recovered from the object, so the same Product instance takes
        // the Product branch whether or not it is already managed.
        if (clazz.equals(ContentBlock.class)) {
            com_syvovan_app_models_ContentBlockRealmProxy.insert(realm, (ContentBlock) object, cache);
        } else if (clazz.equals(AntidotSearch.class)) {
            com_syvovan_app_models_AntidotSearchRealmProxy.insert(realm, (AntidotSearch) object, cache);
        } else if (clazz.equals(Room.class)) {
            com_syvovan_app_models_RoomRealmProxy.insert(realm, (Room) object, cache);
        } else if (clazz.equals(BookRoom.class)) {
            com_syvovan_app_models_BookRoomRealmProxy.insert(realm, (BookRoom) object, cache);
        } else if (clazz.equals(CityCode.class)) {
            com_syvovan_app_models_CityCodeRealmProxy.insert(realm, (CityCode) object, cache);
        } else if (clazz.equals(RoomConfig.class)) {
            com_syvovan_app_models_RoomConfigRealmProxy.insert(realm, (RoomConfig) object, cache);
        } else if (clazz.equals(AddedValue.class)) {
            com_syvovan_app_models_AddedValueRealmProxy.insert(realm, (AddedValue) object, cache);
        } else if (clazz.equals(Disponibility.class)) {
            com_syvovan_app_models_DisponibilityRealmProxy.insert(realm, (Disponibility) object, cache);
        } else if (clazz.equals(Product.class)) {
            com_syvovan_app_models_ProductRealmProxy.insert(realm, (Product) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            com_syvovan_app_models_FavoriteRealmProxy.insert(realm, (Favorite) object, cache);
        } else if (clazz.equals(MealPlan.class)) {
            com_syvovan_app_models_MealPlanRealmProxy.insert(realm, (MealPlan) object, cache);
        } else if (clazz.equals(Place.class)) {
            com_syvovan_app_models_PlaceRealmProxy.insert(realm, (Place) object, cache);
        } else if (clazz.equals(BookDontMiss.class)) {
            com_syvovan_app_models_BookDontMissRealmProxy.insert(realm, (BookDontMiss) object, cache);
        } else if (clazz.equals(RoomDistribution.class)) {
            com_syvovan_app_models_RoomDistributionRealmProxy.insert(realm, (RoomDistribution) object, cache);
        } else if (clazz.equals(Availability.class)) {
            com_syvovan_app_models_AvailabilityRealmProxy.insert(realm, (Availability) object, cache);
        } else if (clazz.equals(BookAddon.class)) {
            com_syvovan_app_models_BookAddonRealmProxy.insert(realm, (BookAddon) object, cache);
        } else if (clazz.equals(User.class)) {
            // The single-object insert for User shares the caller's cache with the proxy. A later
            // call with the same map can therefore see what this one recorded.
            com_syvovan_app_models_UserRealmProxy.insert(realm, (User) object, cache);
        } else if (clazz.equals(Destination.class)) {
            com_syvovan_app_models_DestinationRealmProxy.insert(realm, (Destination) object, cache);
        } else if (clazz.equals(RoomConfigCode.class)) {
            com_syvovan_app_models_RoomConfigCodeRealmProxy.insert(realm, (RoomConfigCode) object, cache);
        } else if (clazz.equals(Opinions.class)) {
            com_syvovan_app_models_OpinionsRealmProxy.insert(realm, (Opinions) object, cache);
        } else if (clazz.equals(PictoAddedValue.class)) {
            com_syvovan_app_models_PictoAddedValueRealmProxy.insert(realm, (PictoAddedValue) object, cache);
        } else if (clazz.equals(SearchHistory.class)) {
            com_syvovan_app_models_SearchHistoryRealmProxy.insert(realm, (SearchHistory) object, cache);
        } else if (clazz.equals(RoomAddedValue.class)) {
            com_syvovan_app_models_RoomAddedValueRealmProxy.insert(realm, (RoomAddedValue) object, cache);
        } else if (clazz.equals(Experience.class)) {
            com_syvovan_app_models_ExperienceRealmProxy.insert(realm, (Experience) object, cache);
        } else if (clazz.equals(Thematic.class)) {
            com_syvovan_app_models_ThematicRealmProxy.insert(realm, (Thematic) object, cache);
        } else if (clazz.equals(SubtypeTag.class)) {
            com_syvovan_app_models_SubtypeTagRealmProxy.insert(realm, (SubtypeTag) object, cache);
        } else if (clazz.equals(Book.class)) {
            com_syvovan_app_models_BookRealmProxy.insert(realm, (Book) object, cache);
        } else if (clazz.equals(BookRequest.class)) {
            com_syvovan_app_models_BookRequestRealmProxy.insert(realm, (BookRequest) object, cache);
        } else if (clazz.equals(Condition.class)) {
            com_syvovan_app_models_ConditionRealmProxy.insert(realm, (Condition) object, cache);
        } else if (clazz.equals(RecommendedActivity.class)) {
            com_syvovan_app_models_RecommendedActivityRealmProxy.insert(realm, (RecommendedActivity) object, cache);
        } else if (clazz.equals(Location.class)) {
            com_syvovan_app_models_LocationRealmProxy.insert(realm, (Location) object, cache);
        } else if (clazz.equals(ProductPicture.class)) {
            com_syvovan_app_models_ProductPictureRealmProxy.insert(realm, (ProductPicture) object, cache);
        } else if (clazz.equals(VipAdvantage.class)) {
            com_syvovan_app_models_VipAdvantageRealmProxy.insert(realm, (VipAdvantage) object, cache);
        } else if (clazz.equals(InsuranceTier.class)) {
            com_syvovan_app_models_InsuranceTierRealmProxy.insert(realm, (InsuranceTier) object, cache);
        } else if (clazz.equals(MainThematic.class)) {
            com_syvovan_app_models_MainThematicRealmProxy.insert(realm, (MainThematic) object, cache);
        } else if (clazz.equals(Direction.class)) {
            com_syvovan_app_models_DirectionRealmProxy.insert(realm, (Direction) object, cache);
        } else if (clazz.equals(AdmLocation.class)) {
            com_syvovan_app_models_AdmLocationRealmProxy.insert(realm, (AdmLocation) object, cache);
        } else if (clazz.equals(Filter.class)) {
            com_syvovan_app_models_FilterRealmProxy.insert(realm, (Filter) object, cache);
        } else {
            // Like copyOrUpdate, insert skips checkClass and reports an unsupported object only
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, taking its model class from the first element. An empty
     * collection does nothing: no branch runs, nothing is thrown, and the cache is discarded. A
     * null collection throws NullPointerException at objects.iterator().
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is consumed in two parts. next() below takes the first element, and the
        // same iterator, already past it, is handed to the proxy for the rest, so no element is
        // written twice or skipped.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is created per call and sized to the collection: a batch of 10 gets a
        // 16-bucket table with threshold 12. The single-object insert and the iterator insert
        // share it, so both halves see the same entries. An empty collection gives capacity 0,
        // which HashMap accepts.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no first element there is no class to dispatch on, so the whole body is skipped. A
        // null first element fails instanceof and throws NullPointerException when its class is
        // read, before anything is written.
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written on its own through the single-object insert. Only
            // afterward does the code check whether more elements remain.
            if (clazz.equals(ContentBlock.class)) {
                com_syvovan_app_models_ContentBlockRealmProxy.insert(realm, (ContentBlock) object, cache);
            } else if (clazz.equals(AntidotSearch.class)) {
                com_syvovan_app_models_AntidotSearchRealmProxy.insert(realm, (AntidotSearch) object, cache);
            } else if (clazz.equals(Room.class)) {
                com_syvovan_app_models_RoomRealmProxy.insert(realm, (Room) object, cache);
            } else if (clazz.equals(BookRoom.class)) {
                com_syvovan_app_models_BookRoomRealmProxy.insert(realm, (BookRoom) object, cache);
            } else if (clazz.equals(CityCode.class)) {
                com_syvovan_app_models_CityCodeRealmProxy.insert(realm, (CityCode) object, cache);
            } else if (clazz.equals(RoomConfig.class)) {
                com_syvovan_app_models_RoomConfigRealmProxy.insert(realm, (RoomConfig) object, cache);
            } else if (clazz.equals(AddedValue.class)) {
                com_syvovan_app_models_AddedValueRealmProxy.insert(realm, (AddedValue) object, cache);
            } else if (clazz.equals(Disponibility.class)) {
                com_syvovan_app_models_DisponibilityRealmProxy.insert(realm, (Disponibility) object, cache);
            } else if (clazz.equals(Product.class)) {
                com_syvovan_app_models_ProductRealmProxy.insert(realm, (Product) object, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_syvovan_app_models_FavoriteRealmProxy.insert(realm, (Favorite) object, cache);
            } else if (clazz.equals(MealPlan.class)) {
                com_syvovan_app_models_MealPlanRealmProxy.insert(realm, (MealPlan) object, cache);
            } else if (clazz.equals(Place.class)) {
                com_syvovan_app_models_PlaceRealmProxy.insert(realm, (Place) object, cache);
            } else if (clazz.equals(BookDontMiss.class)) {
                com_syvovan_app_models_BookDontMissRealmProxy.insert(realm, (BookDontMiss) object, cache);
            } else if (clazz.equals(RoomDistribution.class)) {
                com_syvovan_app_models_RoomDistributionRealmProxy.insert(realm, (RoomDistribution) object, cache);
            } else if (clazz.equals(Availability.class)) {
                com_syvovan_app_models_AvailabilityRealmProxy.insert(realm, (Availability) object, cache);
            } else if (clazz.equals(BookAddon.class)) {
                com_syvovan_app_models_BookAddonRealmProxy.insert(realm, (BookAddon) object, cache);
            } else if (clazz.equals(User.class)) {
                com_syvovan_app_models_UserRealmProxy.insert(realm, (User) object, cache);
            } else if (clazz.equals(Destination.class)) {
                com_syvovan_app_models_DestinationRealmProxy.insert(realm, (Destination) object, cache);
            } else if (clazz.equals(RoomConfigCode.class)) {
                com_syvovan_app_models_RoomConfigCodeRealmProxy.insert(realm, (RoomConfigCode) object, cache);
            } else if (clazz.equals(Opinions.class)) {
                com_syvovan_app_models_OpinionsRealmProxy.insert(realm, (Opinions) object, cache);
            } else if (clazz.equals(PictoAddedValue.class)) {
                com_syvovan_app_models_PictoAddedValueRealmProxy.insert(realm, (PictoAddedValue) object, cache);
            } else if (clazz.equals(SearchHistory.class)) {
                com_syvovan_app_models_SearchHistoryRealmProxy.insert(realm, (SearchHistory) object, cache);
            } else if (clazz.equals(RoomAddedValue.class)) {
                com_syvovan_app_models_RoomAddedValueRealmProxy.insert(realm, (RoomAddedValue) object, cache);
            } else if (clazz.equals(Experience.class)) {
                com_syvovan_app_models_ExperienceRealmProxy.insert(realm, (Experience) object, cache);
            } else if (clazz.equals(Thematic.class)) {
                com_syvovan_app_models_ThematicRealmProxy.insert(realm, (Thematic) object, cache);
            } else if (clazz.equals(SubtypeTag.class)) {
                com_syvovan_app_models_SubtypeTagRealmProxy.insert(realm, (SubtypeTag) object, cache);
            } else if (clazz.equals(Book.class)) {
                com_syvovan_app_models_BookRealmProxy.insert(realm, (Book) object, cache);
            } else if (clazz.equals(BookRequest.class)) {
                com_syvovan_app_models_BookRequestRealmProxy.insert(realm, (BookRequest) object, cache);
            } else if (clazz.equals(Condition.class)) {
                com_syvovan_app_models_ConditionRealmProxy.insert(realm, (Condition) object, cache);
            } else if (clazz.equals(RecommendedActivity.class)) {
                com_syvovan_app_models_RecommendedActivityRealmProxy.insert(realm, (RecommendedActivity) object, cache);
            } else if (clazz.equals(Location.class)) {
                com_syvovan_app_models_LocationRealmProxy.insert(realm, (Location) object, cache);
            } else if (clazz.equals(ProductPicture.class)) {
                com_syvovan_app_models_ProductPictureRealmProxy.insert(realm, (ProductPicture) object, cache);
            } else if (clazz.equals(VipAdvantage.class)) {
                com_syvovan_app_models_VipAdvantageRealmProxy.insert(realm, (VipAdvantage) object, cache);
            } else if (clazz.equals(InsuranceTier.class)) {
                com_syvovan_app_models_InsuranceTierRealmProxy.insert(realm, (InsuranceTier) object, cache);
            } else if (clazz.equals(MainThematic.class)) {
                com_syvovan_app_models_MainThematicRealmProxy.insert(realm, (MainThematic) object, cache);
            } else if (clazz.equals(Direction.class)) {
                com_syvovan_app_models_DirectionRealmProxy.insert(realm, (Direction) object, cache);
            } else if (clazz.equals(AdmLocation.class)) {
                com_syvovan_app_models_AdmLocationRealmProxy.insert(realm, (AdmLocation) object, cache);
            } else if (clazz.equals(Filter.class)) {
                com_syvovan_app_models_FilterRealmProxy.insert(realm, (Filter) object, cache);
            } else {
                // A first element of an unknown class throws here, before the iterator insert is
                // reached. This method then writes no element of the collection.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection the iterator is now exhausted and the second chain is
            // skipped. Otherwise every remaining element goes to the proxy chosen for the first
            // element, so the collection is expected to hold a single model class.
            if (iterator.hasNext()) {
                // This chain repeats the class tests of the first in the same order but calls the
                // proxy's iterator overload, which reads the remaining elements itself. For a list
                // of three Rooms, the first Room goes through the single-object call above and the
                // other two through Room's proxy here.
                if (clazz.equals(ContentBlock.class)) {
                    com_syvovan_app_models_ContentBlockRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AntidotSearch.class)) {
                    com_syvovan_app_models_AntidotSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Room.class)) {
                    com_syvovan_app_models_RoomRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookRoom.class)) {
                    com_syvovan_app_models_BookRoomRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CityCode.class)) {
                    com_syvovan_app_models_CityCodeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomConfig.class)) {
                    com_syvovan_app_models_RoomConfigRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddedValue.class)) {
                    com_syvovan_app_models_AddedValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Disponibility.class)) {
                    com_syvovan_app_models_DisponibilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_syvovan_app_models_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Favorite.class)) {
                    com_syvovan_app_models_FavoriteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MealPlan.class)) {
                    com_syvovan_app_models_MealPlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Place.class)) {
                    com_syvovan_app_models_PlaceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookDontMiss.class)) {
                    com_syvovan_app_models_BookDontMissRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomDistribution.class)) {
                    com_syvovan_app_models_RoomDistributionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Availability.class)) {
                    com_syvovan_app_models_AvailabilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookAddon.class)) {
                    com_syvovan_app_models_BookAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_syvovan_app_models_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Destination.class)) {
                    com_syvovan_app_models_DestinationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomConfigCode.class)) {
                    com_syvovan_app_models_RoomConfigCodeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Opinions.class)) {
                    com_syvovan_app_models_OpinionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PictoAddedValue.class)) {
                    com_syvovan_app_models_PictoAddedValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchHistory.class)) {
                    com_syvovan_app_models_SearchHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomAddedValue.class)) {
                    com_syvovan_app_models_RoomAddedValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Experience.class)) {
                    com_syvovan_app_models_ExperienceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Thematic.class)) {
                    com_syvovan_app_models_ThematicRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubtypeTag.class)) {
                    com_syvovan_app_models_SubtypeTagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Book.class)) {
                    com_syvovan_app_models_BookRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookRequest.class)) {
                    com_syvovan_app_models_BookRequestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Condition.class)) {
                    com_syvovan_app_models_ConditionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecommendedActivity.class)) {
                    com_syvovan_app_models_RecommendedActivityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_syvovan_app_models_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProductPicture.class)) {
                    com_syvovan_app_models_ProductPictureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VipAdvantage.class)) {
                    com_syvovan_app_models_VipAdvantageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InsuranceTier.class)) {
                    com_syvovan_app_models_InsuranceTierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MainThematic.class)) {
                    com_syvovan_app_models_MainThematicRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Direction.class)) {
                    com_syvovan_app_models_DirectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AdmLocation.class)) {
                    com_syvovan_app_models_AdmLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Filter.class)) {
                    com_syvovan_app_models_FilterRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Only reachable if the two chains list different classes, because clazz
                    // already matched a branch of the first chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object through its proxy's insertOrUpdate, passing the caller's cache
     * along. The class is resolved from the object the same way as in insert, and no checkClass
     * runs.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Whether an existing object is updated or a new one written is decided inside the proxy.
        // This method only picks which proxy receives the call.
        if (clazz.equals(ContentBlock.class)) {
            com_syvovan_app_models_ContentBlockRealmProxy.insertOrUpdate(realm, (ContentBlock) obj, cache);
        } else if (clazz.equals(AntidotSearch.class)) {
            com_syvovan_app_models_AntidotSearchRealmProxy.insertOrUpdate(realm, (AntidotSearch) obj, cache);
        } else if (clazz.equals(Room.class)) {
            com_syvovan_app_models_RoomRealmProxy.insertOrUpdate(realm, (Room) obj, cache);
        } else if (clazz.equals(BookRoom.class)) {
            com_syvovan_app_models_BookRoomRealmProxy.insertOrUpdate(realm, (BookRoom) obj, cache);
        } else if (clazz.equals(CityCode.class)) {
            com_syvovan_app_models_CityCodeRealmProxy.insertOrUpdate(realm, (CityCode) obj, cache);
        } else if (clazz.equals(RoomConfig.class)) {
            com_syvovan_app_models_RoomConfigRealmProxy.insertOrUpdate(realm, (RoomConfig) obj, cache);
        } else if (clazz.equals(AddedValue.class)) {
            com_syvovan_app_models_AddedValueRealmProxy.insertOrUpdate(realm, (AddedValue) obj, cache);
        } else if (clazz.equals(Disponibility.class)) {
            com_syvovan_app_models_DisponibilityRealmProxy.insertOrUpdate(realm, (Disponibility) obj, cache);
        } else if (clazz.equals(Product.class)) {
            com_syvovan_app_models_ProductRealmProxy.insertOrUpdate(realm, (Product) obj, cache);
        } else if (clazz.equals(Favorite.class)) {
            com_syvovan_app_models_FavoriteRealmProxy.insertOrUpdate(realm, (Favorite) obj, cache);
        } else if (clazz.equals(MealPlan.class)) {
            com_syvovan_app_models_MealPlanRealmProxy.insertOrUpdate(realm, (MealPlan) obj, cache);
        } else if (clazz.equals(Place.class)) {
            com_syvovan_app_models_PlaceRealmProxy.insertOrUpdate(realm, (Place) obj, cache);
        } else if (clazz.equals(BookDontMiss.class)) {
            com_syvovan_app_models_BookDontMissRealmProxy.insertOrUpdate(realm, (BookDontMiss) obj, cache);
        } else if (clazz.equals(RoomDistribution.class)) {
            com_syvovan_app_models_RoomDistributionRealmProxy.insertOrUpdate(realm, (RoomDistribution) obj, cache);
        } else if (clazz.equals(Availability.class)) {
            com_syvovan_app_models_AvailabilityRealmProxy.insertOrUpdate(realm, (Availability) obj, cache);
        } else if (clazz.equals(BookAddon.class)) {
            com_syvovan_app_models_BookAddonRealmProxy.insertOrUpdate(realm, (BookAddon) obj, cache);
        } else if (clazz.equals(User.class)) {
            // User is 17th here too, so its insertOrUpdate is reached after 16 failed comparisons.
            com_syvovan_app_models_UserRealmProxy.insertOrUpdate(realm, (User) obj, cache);
        } else if (clazz.equals(Destination.class)) {
            com_syvovan_app_models_DestinationRealmProxy.insertOrUpdate(realm, (Destination) obj, cache);
        } else if (clazz.equals(RoomConfigCode.class)) {
            com_syvovan_app_models_RoomConfigCodeRealmProxy.insertOrUpdate(realm, (RoomConfigCode) obj, cache);
        } else if (clazz.equals(Opinions.class)) {
            com_syvovan_app_models_OpinionsRealmProxy.insertOrUpdate(realm, (Opinions) obj, cache);
        } else if (clazz.equals(PictoAddedValue.class)) {
            com_syvovan_app_models_PictoAddedValueRealmProxy.insertOrUpdate(realm, (PictoAddedValue) obj, cache);
        } else if (clazz.equals(SearchHistory.class)) {
            com_syvovan_app_models_SearchHistoryRealmProxy.insertOrUpdate(realm, (SearchHistory) obj, cache);
        } else if (clazz.equals(RoomAddedValue.class)) {
            com_syvovan_app_models_RoomAddedValueRealmProxy.insertOrUpdate(realm, (RoomAddedValue) obj, cache);
        } else if (clazz.equals(Experience.class)) {
            com_syvovan_app_models_ExperienceRealmProxy.insertOrUpdate(realm, (Experience) obj, cache);
        } else if (clazz.equals(Thematic.class)) {
            com_syvovan_app_models_ThematicRealmProxy.insertOrUpdate(realm, (Thematic) obj, cache);
        } else if (clazz.equals(SubtypeTag.class)) {
            com_syvovan_app_models_SubtypeTagRealmProxy.insertOrUpdate(realm, (SubtypeTag) obj, cache);
        } else if (clazz.equals(Book.class)) {
            com_syvovan_app_models_BookRealmProxy.insertOrUpdate(realm, (Book) obj, cache);
        } else if (clazz.equals(BookRequest.class)) {
            com_syvovan_app_models_BookRequestRealmProxy.insertOrUpdate(realm, (BookRequest) obj, cache);
        } else if (clazz.equals(Condition.class)) {
            com_syvovan_app_models_ConditionRealmProxy.insertOrUpdate(realm, (Condition) obj, cache);
        } else if (clazz.equals(RecommendedActivity.class)) {
            com_syvovan_app_models_RecommendedActivityRealmProxy.insertOrUpdate(realm, (RecommendedActivity) obj, cache);
        } else if (clazz.equals(Location.class)) {
            com_syvovan_app_models_LocationRealmProxy.insertOrUpdate(realm, (Location) obj, cache);
        } else if (clazz.equals(ProductPicture.class)) {
            com_syvovan_app_models_ProductPictureRealmProxy.insertOrUpdate(realm, (ProductPicture) obj, cache);
        } else if (clazz.equals(VipAdvantage.class)) {
            com_syvovan_app_models_VipAdvantageRealmProxy.insertOrUpdate(realm, (VipAdvantage) obj, cache);
        } else if (clazz.equals(InsuranceTier.class)) {
            com_syvovan_app_models_InsuranceTierRealmProxy.insertOrUpdate(realm, (InsuranceTier) obj, cache);
        } else if (clazz.equals(MainThematic.class)) {
            com_syvovan_app_models_MainThematicRealmProxy.insertOrUpdate(realm, (MainThematic) obj, cache);
        } else if (clazz.equals(Direction.class)) {
            com_syvovan_app_models_DirectionRealmProxy.insertOrUpdate(realm, (Direction) obj, cache);
        } else if (clazz.equals(AdmLocation.class)) {
            com_syvovan_app_models_AdmLocationRealmProxy.insertOrUpdate(realm, (AdmLocation) obj, cache);
        } else if (clazz.equals(Filter.class)) {
            com_syvovan_app_models_FilterRealmProxy.insertOrUpdate(realm, (Filter) obj, cache);
        } else {
            // An unsupported object is reported only here, after all 38 comparisons fail.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate with the same shape as the collection insert. The first
     * element goes through the single-object call, the rest through the proxy's iterator overload,
     * and both share one cache sized to the collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache per call means nothing from an earlier batch carries over. A batch of 100
        // gets a 128-bucket table with threshold 96.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything. A null first element throws NullPointerException
        // when its class is read.
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element decides the proxy. A list starting with a Favorite sends
            // every later element to the Favorite proxy as well.
            if (clazz.equals(ContentBlock.class)) {
                com_syvovan_app_models_ContentBlockRealmProxy.insertOrUpdate(realm, (ContentBlock) object, cache);
            } else if (clazz.equals(AntidotSearch.class)) {
                com_syvovan_app_models_AntidotSearchRealmProxy.insertOrUpdate(realm, (AntidotSearch) object, cache);
            } else if (clazz.equals(Room.class)) {
                com_syvovan_app_models_RoomRealmProxy.insertOrUpdate(realm, (Room) object, cache);
            } else if (clazz.equals(BookRoom.class)) {
                com_syvovan_app_models_BookRoomRealmProxy.insertOrUpdate(realm, (BookRoom) object, cache);
            } else if (clazz.equals(CityCode.class)) {
                com_syvovan_app_models_CityCodeRealmProxy.insertOrUpdate(realm, (CityCode) object, cache);
            } else if (clazz.equals(RoomConfig.class)) {
                com_syvovan_app_models_RoomConfigRealmProxy.insertOrUpdate(realm, (RoomConfig) object, cache);
            } else if (clazz.equals(AddedValue.class)) {
                com_syvovan_app_models_AddedValueRealmProxy.insertOrUpdate(realm, (AddedValue) object, cache);
            } else if (clazz.equals(Disponibility.class)) {
                com_syvovan_app_models_DisponibilityRealmProxy.insertOrUpdate(realm, (Disponibility) object, cache);
            } else if (clazz.equals(Product.class)) {
                com_syvovan_app_models_ProductRealmProxy.insertOrUpdate(realm, (Product) object, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_syvovan_app_models_FavoriteRealmProxy.insertOrUpdate(realm, (Favorite) object, cache);
            } else if (clazz.equals(MealPlan.class)) {
                com_syvovan_app_models_MealPlanRealmProxy.insertOrUpdate(realm, (MealPlan) object, cache);
            } else if (clazz.equals(Place.class)) {
                com_syvovan_app_models_PlaceRealmProxy.insertOrUpdate(realm, (Place) object, cache);
            } else if (clazz.equals(BookDontMiss.class)) {
                com_syvovan_app_models_BookDontMissRealmProxy.insertOrUpdate(realm, (BookDontMiss) object, cache);
            } else if (clazz.equals(RoomDistribution.class)) {
                com_syvovan_app_models_RoomDistributionRealmProxy.insertOrUpdate(realm, (RoomDistribution) object, cache);
            } else if (clazz.equals(Availability.class)) {
                com_syvovan_app_models_AvailabilityRealmProxy.insertOrUpdate(realm, (Availability) object, cache);
            } else if (clazz.equals(BookAddon.class)) {
                com_syvovan_app_models_BookAddonRealmProxy.insertOrUpdate(realm, (BookAddon) object, cache);
            } else if (clazz.equals(User.class)) {
                com_syvovan_app_models_UserRealmProxy.insertOrUpdate(realm, (User) object, cache);
            } else if (clazz.equals(Destination.class)) {
                com_syvovan_app_models_DestinationRealmProxy.insertOrUpdate(realm, (Destination) object, cache);
            } else if (clazz.equals(RoomConfigCode.class)) {
                com_syvovan_app_models_RoomConfigCodeRealmProxy.insertOrUpdate(realm, (RoomConfigCode) object, cache);
            } else if (clazz.equals(Opinions.class)) {
                com_syvovan_app_models_OpinionsRealmProxy.insertOrUpdate(realm, (Opinions) object, cache);
            } else if (clazz.equals(PictoAddedValue.class)) {
                com_syvovan_app_models_PictoAddedValueRealmProxy.insertOrUpdate(realm, (PictoAddedValue) object, cache);
            } else if (clazz.equals(SearchHistory.class)) {
                com_syvovan_app_models_SearchHistoryRealmProxy.insertOrUpdate(realm, (SearchHistory) object, cache);
            } else if (clazz.equals(RoomAddedValue.class)) {
                com_syvovan_app_models_RoomAddedValueRealmProxy.insertOrUpdate(realm, (RoomAddedValue) object, cache);
            } else if (clazz.equals(Experience.class)) {
                com_syvovan_app_models_ExperienceRealmProxy.insertOrUpdate(realm, (Experience) object, cache);
            } else if (clazz.equals(Thematic.class)) {
                com_syvovan_app_models_ThematicRealmProxy.insertOrUpdate(realm, (Thematic) object, cache);
            } else if (clazz.equals(SubtypeTag.class)) {
                com_syvovan_app_models_SubtypeTagRealmProxy.insertOrUpdate(realm, (SubtypeTag) object, cache);
            } else if (clazz.equals(Book.class)) {
                com_syvovan_app_models_BookRealmProxy.insertOrUpdate(realm, (Book) object, cache);
            } else if (clazz.equals(BookRequest.class)) {
                com_syvovan_app_models_BookRequestRealmProxy.insertOrUpdate(realm, (BookRequest) object, cache);
            } else if (clazz.equals(Condition.class)) {
                com_syvovan_app_models_ConditionRealmProxy.insertOrUpdate(realm, (Condition) object, cache);
            } else if (clazz.equals(RecommendedActivity.class)) {
                com_syvovan_app_models_RecommendedActivityRealmProxy.insertOrUpdate(realm, (RecommendedActivity) object, cache);
            } else if (clazz.equals(Location.class)) {
                com_syvovan_app_models_LocationRealmProxy.insertOrUpdate(realm, (Location) object, cache);
            } else if (clazz.equals(ProductPicture.class)) {
                com_syvovan_app_models_ProductPictureRealmProxy.insertOrUpdate(realm, (ProductPicture) object, cache);
            } else if (clazz.equals(VipAdvantage.class)) {
                com_syvovan_app_models_VipAdvantageRealmProxy.insertOrUpdate(realm, (VipAdvantage) object, cache);
            } else if (clazz.equals(InsuranceTier.class)) {
                com_syvovan_app_models_InsuranceTierRealmProxy.insertOrUpdate(realm, (InsuranceTier) object, cache);
            } else if (clazz.equals(MainThematic.class)) {
                com_syvovan_app_models_MainThematicRealmProxy.insertOrUpdate(realm, (MainThematic) object, cache);
            } else if (clazz.equals(Direction.class)) {
                com_syvovan_app_models_DirectionRealmProxy.insertOrUpdate(realm, (Direction) object, cache);
            } else if (clazz.equals(AdmLocation.class)) {
                com_syvovan_app_models_AdmLocationRealmProxy.insertOrUpdate(realm, (AdmLocation) object, cache);
            } else if (clazz.equals(Filter.class)) {
                com_syvovan_app_models_FilterRealmProxy.insertOrUpdate(realm, (Filter) object, cache);
            } else {
                // If the first element's class is unknown, the exception stops the method before
                // any element, the first included, is passed to a proxy.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held exactly one element, since next() already consumed
            // it.
            if (iterator.hasNext()) {
                // The iterator passed below is positioned after the first element, so the proxy
                // continues from the second one.
                if (clazz.equals(ContentBlock.class)) {
                    com_syvovan_app_models_ContentBlockRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AntidotSearch.class)) {
                    com_syvovan_app_models_AntidotSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Room.class)) {
                    com_syvovan_app_models_RoomRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookRoom.class)) {
                    com_syvovan_app_models_BookRoomRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CityCode.class)) {
                    com_syvovan_app_models_CityCodeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomConfig.class)) {
                    com_syvovan_app_models_RoomConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AddedValue.class)) {
                    com_syvovan_app_models_AddedValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Disponibility.class)) {
                    com_syvovan_app_models_DisponibilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_syvovan_app_models_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Favorite.class)) {
                    com_syvovan_app_models_FavoriteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MealPlan.class)) {
                    com_syvovan_app_models_MealPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Place.class)) {
                    com_syvovan_app_models_PlaceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookDontMiss.class)) {
                    com_syvovan_app_models_BookDontMissRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomDistribution.class)) {
                    com_syvovan_app_models_RoomDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Availability.class)) {
                    com_syvovan_app_models_AvailabilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookAddon.class)) {
                    com_syvovan_app_models_BookAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_syvovan_app_models_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Destination.class)) {
                    com_syvovan_app_models_DestinationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomConfigCode.class)) {
                    com_syvovan_app_models_RoomConfigCodeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Opinions.class)) {
                    com_syvovan_app_models_OpinionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PictoAddedValue.class)) {
                    com_syvovan_app_models_PictoAddedValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SearchHistory.class)) {
                    com_syvovan_app_models_SearchHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomAddedValue.class)) {
                    com_syvovan_app_models_RoomAddedValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Experience.class)) {
                    com_syvovan_app_models_ExperienceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Thematic.class)) {
                    com_syvovan_app_models_ThematicRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubtypeTag.class)) {
                    com_syvovan_app_models_SubtypeTagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Book.class)) {
                    com_syvovan_app_models_BookRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookRequest.class)) {
                    com_syvovan_app_models_BookRequestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Condition.class)) {
                    com_syvovan_app_models_ConditionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecommendedActivity.class)) {
                    com_syvovan_app_models_RecommendedActivityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_syvovan_app_models_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProductPicture.class)) {
                    com_syvovan_app_models_ProductPictureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VipAdvantage.class)) {
                    com_syvovan_app_models_VipAdvantageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InsuranceTier.class)) {
                    com_syvovan_app_models_InsuranceTierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MainThematic.class)) {
                    com_syvovan_app_models_MainThematicRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Direction.class)) {
                    com_syvovan_app_models_DirectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AdmLocation.class)) {
                    com_syvovan_app_models_AdmLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Filter.class)) {
                    com_syvovan_app_models_FilterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Only reachable if this chain and the one above list different classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of clazz from a JSONObject, or updates an existing one when update is
     * true, by passing json and update unchanged to the proxy. A JSONException raised while the
     * proxy reads the object propagates to the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an object, so it is validated with
        // checkClass before any branch runs.
        checkClass(clazz);

        // The proxy's result is converted to E by clazz.cast, which throws ClassCastException if
        // the result is not an instance of clazz.
        if (clazz.equals(ContentBlock.class)) {
            return clazz.cast(com_syvovan_app_models_ContentBlockRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AntidotSearch.class)) {
            return clazz.cast(com_syvovan_app_models_AntidotSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Room.class)) {
            return clazz.cast(com_syvovan_app_models_RoomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookRoom.class)) {
            return clazz.cast(com_syvovan_app_models_BookRoomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CityCode.class)) {
            return clazz.cast(com_syvovan_app_models_CityCodeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomConfig.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_AddedValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Disponibility.class)) {
            return clazz.cast(com_syvovan_app_models_DisponibilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_syvovan_app_models_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_syvovan_app_models_FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MealPlan.class)) {
            return clazz.cast(com_syvovan_app_models_MealPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(com_syvovan_app_models_PlaceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookDontMiss.class)) {
            return clazz.cast(com_syvovan_app_models_BookDontMissRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomDistribution.class)) {
            return clazz.cast(com_syvovan_app_models_RoomDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(com_syvovan_app_models_AvailabilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookAddon.class)) {
            return clazz.cast(com_syvovan_app_models_BookAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            // A User built from JSON goes through User's proxy after 16 failed comparisons. The
            // json object is handed over as-is, with no keys read or removed here.
            return clazz.cast(com_syvovan_app_models_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Destination.class)) {
            return clazz.cast(com_syvovan_app_models_DestinationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomConfigCode.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigCodeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Opinions.class)) {
            return clazz.cast(com_syvovan_app_models_OpinionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PictoAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_PictoAddedValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(com_syvovan_app_models_SearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_RoomAddedValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Experience.class)) {
            return clazz.cast(com_syvovan_app_models_ExperienceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Thematic.class)) {
            return clazz.cast(com_syvovan_app_models_ThematicRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SubtypeTag.class)) {
            return clazz.cast(com_syvovan_app_models_SubtypeTagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Book.class)) {
            // Book, BookRoom, BookDontMiss, BookAddon and BookRequest each have their own branch.
            // Book is 27th, so its JSON lookup makes 27 comparisons.
            return clazz.cast(com_syvovan_app_models_BookRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookRequest.class)) {
            return clazz.cast(com_syvovan_app_models_BookRequestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Condition.class)) {
            return clazz.cast(com_syvovan_app_models_ConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecommendedActivity.class)) {
            return clazz.cast(com_syvovan_app_models_RecommendedActivityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_syvovan_app_models_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProductPicture.class)) {
            return clazz.cast(com_syvovan_app_models_ProductPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VipAdvantage.class)) {
            return clazz.cast(com_syvovan_app_models_VipAdvantageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InsuranceTier.class)) {
            return clazz.cast(com_syvovan_app_models_InsuranceTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MainThematic.class)) {
            return clazz.cast(com_syvovan_app_models_MainThematicRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Direction.class)) {
            return clazz.cast(com_syvovan_app_models_DirectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AdmLocation.class)) {
            return clazz.cast(com_syvovan_app_models_AdmLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Filter.class)) {
            return clazz.cast(com_syvovan_app_models_FilterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class that gets past checkClass still ends here, and the JSON is not read
            // in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a JsonReader stream and creates it through the class's proxy.
     * An IOException from reading propagates unchanged, and no update flag exists on this path.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // As with the JSON object method, the caller supplies the class, so it is validated first.
        checkClass(clazz);

        // Nothing is read from the reader before dispatch. Where the reader stands when the proxy
        // takes over is exactly where the caller left it.
        if (clazz.equals(ContentBlock.class)) {
            return clazz.cast(com_syvovan_app_models_ContentBlockRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AntidotSearch.class)) {
            return clazz.cast(com_syvovan_app_models_AntidotSearchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Room.class)) {
            return clazz.cast(com_syvovan_app_models_RoomRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookRoom.class)) {
            return clazz.cast(com_syvovan_app_models_BookRoomRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CityCode.class)) {
            return clazz.cast(com_syvovan_app_models_CityCodeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomConfig.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_AddedValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Disponibility.class)) {
            return clazz.cast(com_syvovan_app_models_DisponibilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_syvovan_app_models_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_syvovan_app_models_FavoriteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MealPlan.class)) {
            return clazz.cast(com_syvovan_app_models_MealPlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(com_syvovan_app_models_PlaceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookDontMiss.class)) {
            return clazz.cast(com_syvovan_app_models_BookDontMissRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomDistribution.class)) {
            return clazz.cast(com_syvovan_app_models_RoomDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(com_syvovan_app_models_AvailabilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookAddon.class)) {
            return clazz.cast(com_syvovan_app_models_BookAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            // User's stream reading happens entirely in its proxy; this branch only selects it
            // after 16 failed tests.
            return clazz.cast(com_syvovan_app_models_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Destination.class)) {
            return clazz.cast(com_syvovan_app_models_DestinationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomConfigCode.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigCodeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Opinions.class)) {
            return clazz.cast(com_syvovan_app_models_OpinionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PictoAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_PictoAddedValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(com_syvovan_app_models_SearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_RoomAddedValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Experience.class)) {
            return clazz.cast(com_syvovan_app_models_ExperienceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Thematic.class)) {
            return clazz.cast(com_syvovan_app_models_ThematicRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SubtypeTag.class)) {
            return clazz.cast(com_syvovan_app_models_SubtypeTagRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Book.class)) {
            return clazz.cast(com_syvovan_app_models_BookRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookRequest.class)) {
            return clazz.cast(com_syvovan_app_models_BookRequestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Condition.class)) {
            return clazz.cast(com_syvovan_app_models_ConditionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecommendedActivity.class)) {
            return clazz.cast(com_syvovan_app_models_RecommendedActivityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_syvovan_app_models_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProductPicture.class)) {
            return clazz.cast(com_syvovan_app_models_ProductPictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VipAdvantage.class)) {
            return clazz.cast(com_syvovan_app_models_VipAdvantageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InsuranceTier.class)) {
            return clazz.cast(com_syvovan_app_models_InsuranceTierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MainThematic.class)) {
            return clazz.cast(com_syvovan_app_models_MainThematicRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Direction.class)) {
            return clazz.cast(com_syvovan_app_models_DirectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AdmLocation.class)) {
            return clazz.cast(com_syvovan_app_models_AdmLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Filter.class)) {
            return clazz.cast(com_syvovan_app_models_FilterRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Nothing is read from the stream when the class has no branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of realmObject by calling the proxy's createDetachedCopy with a
     * starting depth of 0 and the caller's maxDepth. The cache, keyed by model object, is passed
     * through untouched.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // clazz is always the superclass of the object's class, so realmObject must be a proxy
        // instance. For a managed Room, clazz is Room. An unmanaged Room would yield Room's own
        // parent class, which matches no branch unless that parent is itself a listed model. A
        // null realmObject throws NullPointerException at getClass().
        if (clazz.equals(ContentBlock.class)) {
            // Depth 0 is the starting depth passed for realmObject itself, alongside the caller's
            // maxDepth as the limit.
            return clazz.cast(com_syvovan_app_models_ContentBlockRealmProxy.createDetachedCopy((ContentBlock) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AntidotSearch.class)) {
            return clazz.cast(com_syvovan_app_models_AntidotSearchRealmProxy.createDetachedCopy((AntidotSearch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Room.class)) {
            return clazz.cast(com_syvovan_app_models_RoomRealmProxy.createDetachedCopy((Room) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookRoom.class)) {
            return clazz.cast(com_syvovan_app_models_BookRoomRealmProxy.createDetachedCopy((BookRoom) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CityCode.class)) {
            return clazz.cast(com_syvovan_app_models_CityCodeRealmProxy.createDetachedCopy((CityCode) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomConfig.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigRealmProxy.createDetachedCopy((RoomConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_AddedValueRealmProxy.createDetachedCopy((AddedValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Disponibility.class)) {
            return clazz.cast(com_syvovan_app_models_DisponibilityRealmProxy.createDetachedCopy((Disponibility) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_syvovan_app_models_ProductRealmProxy.createDetachedCopy((Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_syvovan_app_models_FavoriteRealmProxy.createDetachedCopy((Favorite) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MealPlan.class)) {
            return clazz.cast(com_syvovan_app_models_MealPlanRealmProxy.createDetachedCopy((MealPlan) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(com_syvovan_app_models_PlaceRealmProxy.createDetachedCopy((Place) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookDontMiss.class)) {
            return clazz.cast(com_syvovan_app_models_BookDontMissRealmProxy.createDetachedCopy((BookDontMiss) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomDistribution.class)) {
            return clazz.cast(com_syvovan_app_models_RoomDistributionRealmProxy.createDetachedCopy((RoomDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(com_syvovan_app_models_AvailabilityRealmProxy.createDetachedCopy((Availability) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookAddon.class)) {
            return clazz.cast(com_syvovan_app_models_BookAddonRealmProxy.createDetachedCopy((BookAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            // User is 17th, so its detached copy is requested after 16 failed comparisons, with
            // the same starting depth and cache as every other branch.
            return clazz.cast(com_syvovan_app_models_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Destination.class)) {
            return clazz.cast(com_syvovan_app_models_DestinationRealmProxy.createDetachedCopy((Destination) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomConfigCode.class)) {
            return clazz.cast(com_syvovan_app_models_RoomConfigCodeRealmProxy.createDetachedCopy((RoomConfigCode) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Opinions.class)) {
            return clazz.cast(com_syvovan_app_models_OpinionsRealmProxy.createDetachedCopy((Opinions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PictoAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_PictoAddedValueRealmProxy.createDetachedCopy((PictoAddedValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(com_syvovan_app_models_SearchHistoryRealmProxy.createDetachedCopy((SearchHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomAddedValue.class)) {
            return clazz.cast(com_syvovan_app_models_RoomAddedValueRealmProxy.createDetachedCopy((RoomAddedValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Experience.class)) {
            return clazz.cast(com_syvovan_app_models_ExperienceRealmProxy.createDetachedCopy((Experience) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Thematic.class)) {
            return clazz.cast(com_syvovan_app_models_ThematicRealmProxy.createDetachedCopy((Thematic) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SubtypeTag.class)) {
            return clazz.cast(com_syvovan_app_models_SubtypeTagRealmProxy.createDetachedCopy((SubtypeTag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Book.class)) {
            // Book, 27th in the chain, is copied by Book's proxy rather than by the proxy of any
            // similarly named class, since the match is by Class identity.
            return clazz.cast(com_syvovan_app_models_BookRealmProxy.createDetachedCopy((Book) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookRequest.class)) {
            return clazz.cast(com_syvovan_app_models_BookRequestRealmProxy.createDetachedCopy((BookRequest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Condition.class)) {
            return clazz.cast(com_syvovan_app_models_ConditionRealmProxy.createDetachedCopy((Condition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecommendedActivity.class)) {
            return clazz.cast(com_syvovan_app_models_RecommendedActivityRealmProxy.createDetachedCopy((RecommendedActivity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_syvovan_app_models_LocationRealmProxy.createDetachedCopy((Location) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProductPicture.class)) {
            return clazz.cast(com_syvovan_app_models_ProductPictureRealmProxy.createDetachedCopy((ProductPicture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VipAdvantage.class)) {
            return clazz.cast(com_syvovan_app_models_VipAdvantageRealmProxy.createDetachedCopy((VipAdvantage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InsuranceTier.class)) {
            return clazz.cast(com_syvovan_app_models_InsuranceTierRealmProxy.createDetachedCopy((InsuranceTier) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MainThematic.class)) {
            return clazz.cast(com_syvovan_app_models_MainThematicRealmProxy.createDetachedCopy((MainThematic) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Direction.class)) {
            return clazz.cast(com_syvovan_app_models_DirectionRealmProxy.createDetachedCopy((Direction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AdmLocation.class)) {
            return clazz.cast(com_syvovan_app_models_AdmLocationRealmProxy.createDetachedCopy((AdmLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Filter.class)) {
            return clazz.cast(com_syvovan_app_models_FilterRealmProxy.createDetachedCopy((Filter) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for an object whose superclass is not one of the 38 listed models, and no
            // copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true. The value is a constant and does not depend on any state of this
     * mediator or on the classes it lists.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
