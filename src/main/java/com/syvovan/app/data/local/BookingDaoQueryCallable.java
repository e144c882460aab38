/*
 * Executes a prepared RoomSQLiteQuery against the RoomDatabase reached through owner.__db and
 * turns the Cursor into Java values. classId selects one of three result shapes: a nullable
 * Integer from the first column of the first row, a List of DepartureCity built from every row, or
 * one Product assembled from the first row of a wide product table. Each branch opens the cursor
 * through DBUtil.query, resolves column indexes by name once, walks the rows, and closes the
 * cursor in a finally block, so an exception thrown while mapping still frees it. Text columns
 * that hold structured data go through static Converters methods, epoch-millisecond longs become
 * Date objects, and integer flags become booleans. Branches 0 and 1 release the statement on exit,
 * so call should run once per object in those modes.
 */
package com.syvovan.app.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.syvovan.app.data.local.converters.Converters;

import com.syvovan.app.models.local.DepartureCity;
import com.syvovan.app.models.local.Opinion;
import com.syvovan.app.models.local.Product;
import com.syvovan.app.models.local.product.Experience;
import com.syvovan.app.models.local.product.Location;
import com.syvovan.app.models.local.product.PublishingStatusForVipTier;
import com.syvovan.app.models.local.product.VeryFlexibleService;
import com.syvovan.app.models.local.product.Video;
import com.syvovan.app.models.local.product.VipAdvantage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one Room read, chosen by classId, against the database held in owner.__db. classId
 * also decides when statement is released: 0 and 1 release it at the end of call, and 2 releases
 * it only in finalize.
 */
public final class BookingDaoQueryCallable implements Callable {
    /**
     * call treats any value other than 0 and 1 as the product query. finalize releases statement
     * only for 2 and hands every other value to super.finalize, so this one int fixes both the row
     * shape and who frees the statement.
     */
    public final int classId;
    /**
     * Only its __db field is read. Every branch casts it to RoomDatabase, so it must already hold
     * the open database when call runs; a null owner fails on the first field access inside call.
     */
    public final BookingDao_Impl owner;
    /**
     * No argument is bound in this class; whatever bindings the statement carries are executed as
     * they are. The same object is reused on every call in the product mode, because that mode
     * does not release it after reading.
     */
    public final RoomSQLiteQuery statement;

    /**
     * The three references are stored without any check; a wrong pairing, such as a statement
     * whose columns do not match classId, shows up only when call runs.
     */
    public BookingDaoQueryCallable(BookingDao_Impl owner, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.statement = statement;
    }

    // classId picks the query: 0 a single integer, 1 departure cities, otherwise a single product
    @Override
    public final Object call() {
        // Every branch returns from inside its try block. The finally block therefore runs after
        // the return value is computed and before the caller receives it, so the cursor is closed
        // even on the normal path.
        switch (classId) {
            case 0: {
                // The third and fourth arguments of DBUtil.query ask Room not to copy the cursor
                // into memory and pass no cancellation signal, so the live cursor is read directly
                // and must be closed here.
                RoomDatabase database = (RoomDatabase) owner.__db;
                // The local names the same object as the field, so the release in finally hands
                // back this.statement itself and the field must not be used again afterwards.
                RoomSQLiteQuery statement = this.statement;
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst returns false when the query produced no rows; that is the only
                    // path to a null result for an empty query. Extra rows, and any columns after
                    // index 0, are ignored.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // getInt alone cannot tell a SQL NULL from a stored 0, so isNull is
                        // checked first. A stored 0 gives Integer 0, a NULL in column 0 gives
                        // null, and an empty result also gives null.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement is released. Once released, the
                    // RoomSQLiteQuery belongs back to Room's shared pool and this object must not
                    // execute it again.
                    _cursor.close();
                    statement.release();
                }
            }
            case 1: {
                // Same execution path as case 0, but every row becomes one DepartureCity and the
                // list keeps the cursor's row order.
                RoomDatabase database = (RoomDatabase) owner.__db;
                RoomSQLiteQuery statement = this.statement;
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // getColumnIndexOrThrow throws when a column is absent from the result set. A
                    // query that does not select id, code and name therefore fails before any row
                    // is read, and the finally block still closes the cursor and releases the
                    // statement.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // getCount only sizes the list up front. An empty result returns an empty
                    // list, never null, so callers can iterate it without a null check.
                    final List<DepartureCity> _result = new ArrayList<DepartureCity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DepartureCity _item;
                        final int _tmpId;
                        // id is read as a primitive int with no isNull check, while code and name
                        // each stay null when their column is NULL. Only the two String fields of
                        // DepartureCity can come back null from this mapping.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // moveToNext starts from the position before the first row, so the first
                        // iteration lands on row 0 and no row is skipped. One fresh DepartureCity
                        // is built per row with the values read just above.
                        _item = new DepartureCity(_tmpId, _tmpCode, _tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both resources are freed whether the loop finished or threw, so a failed
                    // mapping does not leak the cursor or keep the pooled statement.
                    _cursor.close();
                    statement.release();
                }
            }
            default: {
                // Unlike cases 0 and 1, this branch only closes the cursor and leaves statement
                // bound. The same object can therefore run call again and repeat the query; the
                // statement is freed by finalize when classId is 2.
                Cursor _cursor = DBUtil.query((RoomDatabase) owner.__db, statement, false, null);
                try {
                    // All 80 column indexes are resolved before the cursor moves, so a schema
                    // mismatch throws before any field is read. The Product id comes from the
                    // product_id column, not from a column named id.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
                    final int _cursorIndexOfVeryFlexibleService = CursorUtil.getColumnIndexOrThrow(_cursor, "veryFlexibleService");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfOfferStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offerStartDate");
                    final int _cursorIndexOfOfferEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offerEndDate");
                    final int _cursorIndexOfPublishingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishingStatus");
                    final int _cursorIndexOfPublishingStatusVip = CursorUtil.getColumnIndexOrThrow(_cursor, "publishingStatusVip");
                    final int _cursorIndexOfPricePreLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePreLabel");
                    final int _cursorIndexOfPricePostLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePostLabel");
                    final int _cursorIndexOfPricePostLabelWithTransportation = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePostLabelWithTransportation");
                    final int _cursorIndexOfExclusiveOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusiveOffer");
                    final int _cursorIndexOfThematics = CursorUtil.getColumnIndexOrThrow(_cursor, "thematics");
                    final int _cursorIndexOfSubtypeTags = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypeTags");
                    final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
                    final int _cursorIndexOfAdmLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "admLocations");
                    final int _cursorIndexOfDestinations = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations");
                    final int _cursorIndexOfVipAdvantages = CursorUtil.getColumnIndexOrThrow(_cursor, "vipAdvantages");
                    final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                    final int _cursorIndexOfWhatWeLove = CursorUtil.getColumnIndexOrThrow(_cursor, "whatWeLove");
                    final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
                    final int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfRecommendedActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedActivities");
                    final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
                    final int _cursorIndexOfOpinions = CursorUtil.getColumnIndexOrThrow(_cursor, "opinions");
                    final int _cursorIndexOfProductBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductBlocks");
                    final int _cursorIndexOfContentBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "contentBlocks");
                    final int _cursorIndexOfRoomDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "roomDetails");
                    final int _cursorIndexOfMaxAllowedBabies = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedBabies");
                    final int _cursorIndexOfMaxAllowedChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedChildren");
                    final int _cursorIndexOfMaxBabyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBabyAge");
                    final int _cursorIndexOfMaxChildAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChildAge");
                    final int _cursorIndexOfAdultsOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "adultsOnly");
                    final int _cursorIndexOfRoomTabTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "roomTabTitle");
                    final int _cursorIndexOfServicesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "servicesTitle");
                    final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
                    final int _cursorIndexOfRecommendedActivitiesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedActivitiesTitle");
                    final int _cursorIndexOfAdvantages = CursorUtil.getColumnIndexOrThrow(_cursor, "advantages");
                    final int _cursorIndexOfIncludedAddedValues = CursorUtil.getColumnIndexOrThrow(_cursor, "includedAddedValues");
                    final int _cursorIndexOfNonIncludedAddedValues = CursorUtil.getColumnIndexOrThrow(_cursor, "nonIncludedAddedValues");
                    final int _cursorIndexOfDisponibilities = CursorUtil.getColumnIndexOrThrow(_cursor, "disponibilities");
                    final int _cursorIndexOfContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "contactInfo");
                    final int _cursorIndexOfContactSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "contactSchedule");
                    final int _cursorIndexOfLastViewedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastViewedAt");
                    final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
                    final int _cursorIndexOfUserDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "userDistance");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfPriceWithFlights = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithFlights");
                    final int _cursorIndexOfTitleWithTransportation = CursorUtil.getColumnIndexOrThrow(_cursor, "titleWithTransportation");
                    final int _cursorIndexOfTitleWithoutTransportation = CursorUtil.getColumnIndexOrThrow(_cursor, "titleWithoutTransportation");
                    final int _cursorIndexOfLocationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "locationDescription");
                    final int _cursorIndexOfDepartureCities = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCities");
                    final int _cursorIndexOfDurationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "durationDescription");
                    final int _cursorIndexOfHotelDurationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hotelDurationDescription");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfRelatedProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedProductId");
                    final int _cursorIndexOfRelatedProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedProducts");
                    final int _cursorIndexOfRelatedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedProduct");
                    final int _cursorIndexOfTransportationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transportationMode");
                    final int _cursorIndexOfTransportation = CursorUtil.getColumnIndexOrThrow(_cursor, "transportation");
                    final int _cursorIndexOfAmountBeforeDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "amountBeforeDiscount");
                    final int _cursorIndexOfSalesMode = CursorUtil.getColumnIndexOrThrow(_cursor, "salesMode");
                    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
                    final int _cursorIndexOfCmsContentSection = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsContentSection");
                    final int _cursorIndexOfOnlyElite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyElite");
                    final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
                    final int _cursorIndexOfFlightsIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsIncluded");
                    final Product _result;
                    // Only the first row is mapped; any further rows are ignored, and an empty
                    // result returns null instead of an empty Product.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // product_id is read as a primitive int with no isNull check. The same
                        // holds for price, latitude, longitude, userDistance, distance,
                        // priceWithFlights, weight and amountBeforeDiscount, which are passed to
                        // Product as primitives. Nullable columns go through isNull so that SQL
                        // NULL stays Java null.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpSubtype;
                        if (_cursor.isNull(_cursorIndexOfSubtype)) {
                            _tmpSubtype = null;
                        } else {
                            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        // discount is boxed, unlike price. A NULL discount reaches Product as
                        // null, so callers can tell "no discount" from a discount of 0.0, while
                        // price always arrives as a number.
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        }
                        final String _tmpDestinationName;
                        if (_cursor.isNull(_cursorIndexOfDestinationName)) {
                            _tmpDestinationName = null;
                        } else {
                            _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName);
                        }
                        final VeryFlexibleService _tmpVeryFlexibleService;
                        // _tmp holds the raw stored text. When the column is NULL the converter
                        // receives null rather than being skipped, so how a missing value maps to
                        // VeryFlexibleService depends entirely on
                        // Converters.toVeryFlexibleService.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfVeryFlexibleService)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfVeryFlexibleService);
                        }
                        _tmpVeryFlexibleService = Converters.toVeryFlexibleService(_tmp);
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpShortDesc;
                        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
                            _tmpShortDesc = null;
                        } else {
                            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        // Offer dates are stored as epoch milliseconds in a nullable long column.
                        // A stored 0 becomes new Date(0), the epoch instant, while NULL stays null
                        // instead of turning into that instant.
                        final Long _tmpOfferStartDate;
                        if (_cursor.isNull(_cursorIndexOfOfferStartDate)) {
                            _tmpOfferStartDate = null;
                        } else {
                            _tmpOfferStartDate = _cursor.getLong(_cursorIndexOfOfferStartDate);
                        }
                        final Date _tmpOfferStartDate_1;
                        // The Long is unboxed into new Date only after this null check; calling
                        // the Date constructor with a null Long would throw a NullPointerException
                        // during unboxing.
                        if (_tmpOfferStartDate != null) {
                            _tmpOfferStartDate_1 = new Date(_tmpOfferStartDate);
                        } else {
                            _tmpOfferStartDate_1 = null;
                        }
                        final Long _tmpOfferEndDate;
                        if (_cursor.isNull(_cursorIndexOfOfferEndDate)) {
                            _tmpOfferEndDate = null;
                        } else {
                            _tmpOfferEndDate = _cursor.getLong(_cursorIndexOfOfferEndDate);
                        }
                        final Date _tmpOfferEndDate_1;
                        if (_tmpOfferEndDate != null) {
                            _tmpOfferEndDate_1 = new Date(_tmpOfferEndDate);
                        } else {
                            _tmpOfferEndDate_1 = null;
                        }
                        final String _tmpPublishingStatus;
                        if (_cursor.isNull(_cursorIndexOfPublishingStatus)) {
                            _tmpPublishingStatus = null;
                        } else {
                            _tmpPublishingStatus = _cursor.getString(_cursorIndexOfPublishingStatus);
                        }
                        // publishingStatus stays a plain String, while publishingStatusVip is
                        // decoded from its stored text into a PublishingStatusForVipTier through
                        // its own converter, and a NULL column passes null to it.
                        final PublishingStatusForVipTier _tmpPublishingStatusVip;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPublishingStatusVip)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPublishingStatusVip);
                        }
                        _tmpPublishingStatusVip = Converters.toPublishingStatusForVipTier(_tmp_1);
                        final String _tmpPricePreLabel;
                        if (_cursor.isNull(_cursorIndexOfPricePreLabel)) {
                            _tmpPricePreLabel = null;
                        } else {
                            _tmpPricePreLabel = _cursor.getString(_cursorIndexOfPricePreLabel);
                        }
                        final String _tmpPricePostLabel;
                        if (_cursor.isNull(_cursorIndexOfPricePostLabel)) {
                            _tmpPricePostLabel = null;
                        } else {
                            _tmpPricePostLabel = _cursor.getString(_cursorIndexOfPricePostLabel);
                        }
                        final String _tmpPricePostLabelWithTransportation;
                        if (_cursor.isNull(_cursorIndexOfPricePostLabelWithTransportation)) {
                            _tmpPricePostLabelWithTransportation = null;
                        } else {
                            _tmpPricePostLabelWithTransportation = _cursor.getString(_cursorIndexOfPricePostLabelWithTransportation);
                        }
                        // SQLite has no boolean type, so exclusiveOffer is read as an int. Any
                        // non-zero value, such as 1 or -1, becomes true, and 0 becomes false. A
                        // NULL column has no isNull check and is read as an int like any other
                        // value.
                        final boolean _tmpExclusiveOffer;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfExclusiveOffer);
                        _tmpExclusiveOffer = _tmp_2 != 0;
                        final List<String> _tmpThematics;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfThematics)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfThematics);
                        }
                        // thematics, subtypeTags, gallery, admLocations, destinations, conditions,
                        // advantages, includedAddedValues, nonIncludedAddedValues, relatedProduct
                        // and flags each decode one text column into a list through
                        // Converters.fromString. For those eleven columns, the stored text must be
                        // in whatever format fromString parses.
                        _tmpThematics = Converters.fromString(_tmp_3);
                        final List<String> _tmpSubtypeTags;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSubtypeTags)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSubtypeTags);
                        }
                        _tmpSubtypeTags = Converters.fromString(_tmp_4);
                        final List<String> _tmpGallery;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfGallery)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfGallery);
                        }
                        _tmpGallery = Converters.fromString(_tmp_5);
                        final List<String> _tmpAdmLocations;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAdmLocations)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfAdmLocations);
                        }
                        _tmpAdmLocations = Converters.fromString(_tmp_6);
                        final List<String> _tmpDestinations;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfDestinations)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfDestinations);
                        }
                        _tmpDestinations = Converters.fromString(_tmp_7);
                        // vipAdvantages, despite its plural name, becomes a single VipAdvantage
                        // object decoded from one text column.
                        final VipAdvantage _tmpVipAdvantages;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfVipAdvantages)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfVipAdvantages);
                        }
                        _tmpVipAdvantages = Converters.toVipAdvantage(_tmp_8);
                        // The raw List type carries whatever element type toPictoPngAddedValues
                        // returns. services and whatWeLove share that converter, so both columns
                        // must store text in the same format.
                        final List _tmpServices;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfServices)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfServices);
                        }
                        _tmpServices = Converters.toPictoPngAddedValues(_tmp_9);
                        final List _tmpWhatWeLove;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfWhatWeLove)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfWhatWeLove);
                        }
                        _tmpWhatWeLove = Converters.toPictoPngAddedValues(_tmp_10);
                        final Experience _tmpExperience;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfExperience)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfExperience);
                        }
                        // experience, directions, location and recommendedActivities each use a
                        // dedicated converter. directions is decoded by toProductLocations into a
                        // list, while location becomes a single Location object.
                        _tmpExperience = Converters.toExperience(_tmp_11);
                        final List _tmpDirections;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfDirections)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfDirections);
                        }
                        _tmpDirections = Converters.toProductLocations(_tmp_12);
                        final Location _tmpLocation;
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _tmpLocation = Converters.toLocation(_tmp_13);
                        final List _tmpRecommendedActivities;
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfRecommendedActivities)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfRecommendedActivities);
                        }
                        _tmpRecommendedActivities = Converters.toRecommendedActivities(_tmp_14);
                        final List<String> _tmpConditions;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfConditions)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfConditions);
                        }
                        _tmpConditions = Converters.fromString(_tmp_15);
                        // opinions, despite its plural name, maps to a single Opinion object, not
                        // to a list.
                        final Opinion _tmpOpinions;
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfOpinions)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfOpinions);
                        }
                        _tmpOpinions = Converters.toOpinion(_tmp_16);
                        final List _tmpProductBlocks;
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfProductBlocks)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfProductBlocks);
                        }
                        // productBlocks, contentBlocks and roomDetails are each decoded from one
                        // text column by their own converters, toProductBlocks, toContentBlocks
                        // and toRooms.
                        _tmpProductBlocks = Converters.toProductBlocks(_tmp_17);
                        final List _tmpContentBlocks;
                        final String _tmp_18;
                        if (_cursor.isNull(_cursorIndexOfContentBlocks)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getString(_cursorIndexOfContentBlocks);
                        }
                        _tmpContentBlocks = Converters.toContentBlocks(_tmp_18);
                        final List _tmpRoomDetails;
                        final String _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfRoomDetails)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getString(_cursorIndexOfRoomDetails);
                        }
                        _tmpRoomDetails = Converters.toRooms(_tmp_19);
                        // The four limits on babies and children are boxed Integers read after
                        // isNull checks, so a NULL limit reaches Product as null rather than 0 and
                        // can be told apart from an explicit zero.
                        final Integer _tmpMaxAllowedBabies;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedBabies)) {
                            _tmpMaxAllowedBabies = null;
                        } else {
                            _tmpMaxAllowedBabies = _cursor.getInt(_cursorIndexOfMaxAllowedBabies);
                        }
                        final Integer _tmpMaxAllowedChildren;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedChildren)) {
                            _tmpMaxAllowedChildren = null;
                        } else {
                            _tmpMaxAllowedChildren = _cursor.getInt(_cursorIndexOfMaxAllowedChildren);
                        }
                        final Integer _tmpMaxBabyAge;
                        if (_cursor.isNull(_cursorIndexOfMaxBabyAge)) {
                            _tmpMaxBabyAge = null;
                        } else {
                            _tmpMaxBabyAge = _cursor.getInt(_cursorIndexOfMaxBabyAge);
                        }
                        final Integer _tmpMaxChildAge;
                        if (_cursor.isNull(_cursorIndexOfMaxChildAge)) {
                            _tmpMaxChildAge = null;
                        } else {
                            _tmpMaxChildAge = _cursor.getInt(_cursorIndexOfMaxChildAge);
                        }
                        final boolean _tmpAdultsOnly;
                        final int _tmp_20;
                        // adultsOnly follows the same int-to-boolean rule as exclusiveOffer: 0
                        // gives false and any other value gives true.
                        _tmp_20 = _cursor.getInt(_cursorIndexOfAdultsOnly);
                        _tmpAdultsOnly = _tmp_20 != 0;
                        final String _tmpRoomTabTitle;
                        if (_cursor.isNull(_cursorIndexOfRoomTabTitle)) {
                            _tmpRoomTabTitle = null;
                        } else {
                            _tmpRoomTabTitle = _cursor.getString(_cursorIndexOfRoomTabTitle);
                        }
                        final String _tmpServicesTitle;
                        if (_cursor.isNull(_cursorIndexOfServicesTitle)) {
                            _tmpServicesTitle = null;
                        } else {
                            _tmpServicesTitle = _cursor.getString(_cursorIndexOfServicesTitle);
                        }
                        final Video _tmpVideo;
                        final String _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfVideo)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getString(_cursorIndexOfVideo);
                        }
                        // video is stored as text and decoded into a Video object; a NULL column
                        // passes null to Converters.toVideo.
                        _tmpVideo = Converters.toVideo(_tmp_21);
                        final String _tmpRecommendedActivitiesTitle;
                        if (_cursor.isNull(_cursorIndexOfRecommendedActivitiesTitle)) {
                            _tmpRecommendedActivitiesTitle = null;
                        } else {
                            _tmpRecommendedActivitiesTitle = _cursor.getString(_cursorIndexOfRecommendedActivitiesTitle);
                        }
                        final List<String> _tmpAdvantages;
                        final String _tmp_22;
                        if (_cursor.isNull(_cursorIndexOfAdvantages)) {
                            _tmp_22 = null;
                        } else {
                            _tmp_22 = _cursor.getString(_cursorIndexOfAdvantages);
                        }
                        _tmpAdvantages = Converters.fromString(_tmp_22);
                        final List<String> _tmpIncludedAddedValues;
                        final String _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfIncludedAddedValues)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getString(_cursorIndexOfIncludedAddedValues);
                        }
                        _tmpIncludedAddedValues = Converters.fromString(_tmp_23);
                        final List<String> _tmpNonIncludedAddedValues;
                        final String _tmp_24;
                        if (_cursor.isNull(_cursorIndexOfNonIncludedAddedValues)) {
                            _tmp_24 = null;
                        } else {
                            _tmp_24 = _cursor.getString(_cursorIndexOfNonIncludedAddedValues);
                        }
                        _tmpNonIncludedAddedValues = Converters.fromString(_tmp_24);
                        final List _tmpDisponibilities;
                        final String _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfDisponibilities)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getString(_cursorIndexOfDisponibilities);
                        }
                        // The disponibilities column is decoded by Converters.toAvailabilities, so
                        // the field name and the converter name differ but refer to the same
                        // stored column.
                        _tmpDisponibilities = Converters.toAvailabilities(_tmp_25);
                        final String _tmpContactInfo;
                        if (_cursor.isNull(_cursorIndexOfContactInfo)) {
                            _tmpContactInfo = null;
                        } else {
                            _tmpContactInfo = _cursor.getString(_cursorIndexOfContactInfo);
                        }
                        final String _tmpContactSchedule;
                        if (_cursor.isNull(_cursorIndexOfContactSchedule)) {
                            _tmpContactSchedule = null;
                        } else {
                            _tmpContactSchedule = _cursor.getString(_cursorIndexOfContactSchedule);
                        }
                        // lastViewedAt and favoritedAt follow the same pattern as the offer dates:
                        // epoch milliseconds become a Date, and NULL stays null.
                        final Long _tmpLastViewedAt;
                        if (_cursor.isNull(_cursorIndexOfLastViewedAt)) {
                            _tmpLastViewedAt = null;
                        } else {
                            _tmpLastViewedAt = _cursor.getLong(_cursorIndexOfLastViewedAt);
                        }
                        final Date _tmpLastViewedAt_1;
                        if (_tmpLastViewedAt != null) {
                            _tmpLastViewedAt_1 = new Date(_tmpLastViewedAt);
                        } else {
                            _tmpLastViewedAt_1 = null;
                        }
                        final Long _tmpFavoritedAt;
                        if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
                            _tmpFavoritedAt = null;
                        } else {
                            _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
                        }
                        final Date _tmpFavoritedAt_1;
                        if (_tmpFavoritedAt != null) {
                            _tmpFavoritedAt_1 = new Date(_tmpFavoritedAt);
                        } else {
                            _tmpFavoritedAt_1 = null;
                        }
                        // The two distances and priceWithFlights have no isNull check, so each
                        // arrives as a primitive. A stored 0 and an absent value cannot be told
                        // apart here.
                        final double _tmpUserDistance;
                        _tmpUserDistance = _cursor.getDouble(_cursorIndexOfUserDistance);
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final int _tmpPriceWithFlights;
                        _tmpPriceWithFlights = _cursor.getInt(_cursorIndexOfPriceWithFlights);
                        final String _tmpTitleWithTransportation;
                        if (_cursor.isNull(_cursorIndexOfTitleWithTransportation)) {
                            _tmpTitleWithTransportation = null;
                        } else {
                            _tmpTitleWithTransportation = _cursor.getString(_cursorIndexOfTitleWithTransportation);
                        }
                        final String _tmpTitleWithoutTransportation;
                        if (_cursor.isNull(_cursorIndexOfTitleWithoutTransportation)) {
                            _tmpTitleWithoutTransportation = null;
                        } else {
                            _tmpTitleWithoutTransportation = _cursor.getString(_cursorIndexOfTitleWithoutTransportation);
                        }
                        final String _tmpLocationDescription;
                        if (_cursor.isNull(_cursorIndexOfLocationDescription)) {
                            _tmpLocationDescription = null;
                        } else {
                            _tmpLocationDescription = _cursor.getString(_cursorIndexOfLocationDescription);
                        }
                        final String _tmpDepartureCities;
                        if (_cursor.isNull(_cursorIndexOfDepartureCities)) {
                            _tmpDepartureCities = null;
                        } else {
                            _tmpDepartureCities = _cursor.getString(_cursorIndexOfDepartureCities);
                        }
                        final String _tmpDurationDescription;
                        if (_cursor.isNull(_cursorIndexOfDurationDescription)) {
                            _tmpDurationDescription = null;
                        } else {
                            _tmpDurationDescription = _cursor.getString(_cursorIndexOfDurationDescription);
                        }
                        final String _tmpHotelDurationDescription;
                        if (_cursor.isNull(_cursorIndexOfHotelDurationDescription)) {
                            _tmpHotelDurationDescription = null;
                        } else {
                            _tmpHotelDurationDescription = _cursor.getString(_cursorIndexOfHotelDurationDescription);
                        }
                        // weight is a primitive int, while relatedProductId is a nullable String
                        // read through isNull.
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        final String _tmpRelatedProductId;
                        if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
                            _tmpRelatedProductId = null;
                        } else {
                            _tmpRelatedProductId = _cursor.getString(_cursorIndexOfRelatedProductId);
                        }
                        final List _tmpRelatedProducts;
                        final String _tmp_26;
                        if (_cursor.isNull(_cursorIndexOfRelatedProducts)) {
                            _tmp_26 = null;
                        } else {
                            _tmp_26 = _cursor.getString(_cursorIndexOfRelatedProducts);
                        }
                        // relatedProducts goes through toProducts, but the singular relatedProduct
                        // is decoded with fromString, so the two similarly named columns use
                        // different stored formats.
                        _tmpRelatedProducts = Converters.toProducts(_tmp_26);
                        final List _tmpRelatedProduct;
                        final String _tmp_27;
                        if (_cursor.isNull(_cursorIndexOfRelatedProduct)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getString(_cursorIndexOfRelatedProduct);
                        }
                        _tmpRelatedProduct = Converters.fromString(_tmp_27);
                        final String _tmpTransportationMode;
                        if (_cursor.isNull(_cursorIndexOfTransportationMode)) {
                            _tmpTransportationMode = null;
                        } else {
                            _tmpTransportationMode = _cursor.getString(_cursorIndexOfTransportationMode);
                        }
                        final String _tmpTransportation;
                        if (_cursor.isNull(_cursorIndexOfTransportation)) {
                            _tmpTransportation = null;
                        } else {
                            _tmpTransportation = _cursor.getString(_cursorIndexOfTransportation);
                        }
                        // amountBeforeDiscount is read as an int, while discount above is a
                        // nullable Double; the two fields differ in both type and null handling.
                        final int _tmpAmountBeforeDiscount;
                        _tmpAmountBeforeDiscount = _cursor.getInt(_cursorIndexOfAmountBeforeDiscount);
                        final String _tmpSalesMode;
                        if (_cursor.isNull(_cursorIndexOfSalesMode)) {
                            _tmpSalesMode = null;
                        } else {
                            _tmpSalesMode = _cursor.getString(_cursorIndexOfSalesMode);
                        }
                        // isFav is a text column kept as a String, not converted to a boolean the
                        // way exclusiveOffer and adultsOnly are.
                        final String _tmpIsFav;
                        if (_cursor.isNull(_cursorIndexOfIsFav)) {
                            _tmpIsFav = null;
                        } else {
                            _tmpIsFav = _cursor.getString(_cursorIndexOfIsFav);
                        }
                        final List _tmpCmsContentSection;
                        final String _tmp_28;
                        if (_cursor.isNull(_cursorIndexOfCmsContentSection)) {
                            _tmp_28 = null;
                        } else {
                            _tmp_28 = _cursor.getString(_cursorIndexOfCmsContentSection);
                        }
                        // cmsContentSection is decoded by Converters.toCMSContent into a raw List.
                        _tmpCmsContentSection = Converters.toCMSContent(_tmp_28);
                        // onlyElite has three states. NULL gives null, 0 gives false, and any
                        // other value gives true; for example, a stored 2 becomes Boolean.TRUE.
                        final Boolean _tmpOnlyElite;
                        final Integer _tmp_29;
                        if (_cursor.isNull(_cursorIndexOfOnlyElite)) {
                            _tmp_29 = null;
                        } else {
                            _tmp_29 = _cursor.getInt(_cursorIndexOfOnlyElite);
                        }
                        _tmpOnlyElite = _tmp_29 == null ? null : _tmp_29 != 0;
                        final List<String> _tmpFlags;
                        final String _tmp_30;
                        if (_cursor.isNull(_cursorIndexOfFlags)) {
                            _tmp_30 = null;
                        } else {
                            _tmp_30 = _cursor.getString(_cursorIndexOfFlags);
                        }
                        _tmpFlags = Converters.fromString(_tmp_30);
                        // Arguments are matched to the Product constructor by position only. Many
                        // neighbouring arguments share a type, for example the runs of Strings and
                        // lists, so moving one read without matching the parameter order would
                        // swap values without any compile error.
                        _result = new Product(_tmpId,_tmpType,_tmpSubtype,_tmpSource,_tmpName,_tmpImage,_tmpPrice,_tmpDiscount,_tmpCurrency,_tmpDestinationName,_tmpVeryFlexibleService,_tmpCountry,_tmpShortDesc,_tmpLatitude,_tmpLongitude,_tmpLanguage,_tmpOfferStartDate_1,_tmpOfferEndDate_1,_tmpPublishingStatus,_tmpPublishingStatusVip,_tmpPricePreLabel,_tmpPricePostLabel,_tmpPricePostLabelWithTransportation,_tmpExclusiveOffer,_tmpThematics,_tmpSubtypeTags,_tmpGallery,_tmpAdmLocations,_tmpDestinations,_tmpVipAdvantages,_tmpServices,_tmpWhatWeLove,_tmpExperience,_tmpDirections,_tmpLocation,_tmpRecommendedActivities,_tmpConditions,_tmpOpinions,_tmpProductBlocks,_tmpContentBlocks,_tmpRoomDetails,_tmpMaxAllowedBabies,_tmpMaxAllowedChildren,_tmpMaxBabyAge,_tmpMaxChildAge,_tmpAdultsOnly,_tmpRoomTabTitle,_tmpServicesTitle,_tmpVideo,_tmpRecommendedActivitiesTitle,_tmpAdvantages,_tmpIncludedAddedValues,_tmpNonIncludedAddedValues,_tmpDisponibilities,_tmpContactInfo,_tmpContactSchedule,_tmpLastViewedAt_1,_tmpFavoritedAt_1,_tmpUserDistance,_tmpDistance,_tmpPriceWithFlights,_tmpTitleWithTransportation,_tmpTitleWithoutTransportation,_tmpLocationDescription,_tmpDepartureCities,_tmpDurationDescription,_tmpHotelDurationDescription,_tmpWeight,_tmpRelatedProductId,_tmpRelatedProducts,_tmpRelatedProduct,_tmpTransportationMode,_tmpTransportation,_tmpAmountBeforeDiscount,_tmpSalesMode,_tmpIsFav,_tmpCmsContentSection,_tmpOnlyElite,_tmpFlags);
                        // flightsIncluded is left out of the constructor call and is set
                        // afterwards through setFlightsIncluded. It follows the same rule as the
                        // other int flags: 0 gives false, anything else true.
                        final int _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfFlightsIncluded);
                        _result.setFlightsIncluded(_tmp_31 != 0);
                    } else {
                        // No row means no Product; the caller gets null, not an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; statement is kept bound so that the next
                    // call can run the same query.
                    _cursor.close();
                }
            }
        }
    }

    /**
     * For classId 2 the statement is returned only when the garbage collector finalizes this
     * object, so call may run any number of times before that. That path skips super.finalize,
     * which does nothing for Object anyway. Other modes defer to super.finalize, because cases 0
     * and 1 released statement in call.
     */
    @Override
    public void finalize() throws Throwable {
        switch (classId) {
            case 2:
                statement.release();
                return;
            default:
                super.finalize();
        }
    }
}
