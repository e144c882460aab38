/*
 * Upgrades a stored Realm database schema one version at a time, from version 1 up to the current
 * layout. Each version check adds classes, fields or links, then increments oldVersion. Because of
 * this, an old database passes through every later block in order. A database at version 4, for
 * example, runs the blocks for 4, 5, 6 and so on. Later steps depend on classes made by earlier
 * ones, such as CityCode from step 4 being changed in step 5. New steps must therefore be appended
 * at the end, in sequence.
 */
package com.syvovan.app.utils;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MigrationHandler implements RealmMigration {
	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		// DynamicRealm exposes an editable schema
		RealmSchema schema = realm.getSchema();

		// The checks are separate if statements, not else-if, so incrementing oldVersion at the
		// end of a block lets the next block run in the same call.
		if (oldVersion == 1) {
			schema.get("User").addRealmListField("openingSaleSubscriptions", schema.get("Product"));

			oldVersion++;
		}

		if (oldVersion == 2) {
			RealmObjectSchema productSchema = schema.get("Product");
			RealmObjectSchema addedValueSchema = schema.get("AddedValue");

			productSchema.addField("priceWithFlights", int.class);
			productSchema.addField("transportation", String.class);
			productSchema.addField("titleWithTransportation", String.class);
			productSchema.addField("titleWithoutTransportation", String.class);
			productSchema.addField("locationDescription", String.class);
			productSchema.addField("departureCities", String.class);
			productSchema.addField("durationDescription", String.class);
			productSchema.addField("weight", int.class);

			RealmObjectSchema placeSchema = schema.get("Place");
			placeSchema.addField("count", int.class);

			// SubtypeTag is created before the list on the next line can reference it.
			RealmObjectSchema subtypeTagSchema = schema.create("SubtypeTag");
			subtypeTagSchema.addField("value", String.class);
			productSchema.addRealmListField("subtypeTags", subtypeTagSchema);

			productSchema.addRealmListField("transportationAddedValues", addedValueSchema);

			RealmObjectSchema mainThematicSchema = schema.create("MainThematic");
			// externalId is the primary key, so each MainThematic row needs a distinct value.
			// valueCode is indexed for faster lookups.
			mainThematicSchema.addField("externalId", int.class, FieldAttribute.PRIMARY_KEY)
							  .addField("code", String.class)
							  .addField("label", String.class)
							  .addField("productCount", int.class)
							  .addField("position", int.class)
							  .addField("publishedProductCount", int.class)
							  .addField("valueCode", String.class, FieldAttribute.INDEXED)
							  .addField("valueLabel", String.class);

			oldVersion++;
		}

		if (oldVersion == 3) {
			RealmObjectSchema productSchema = schema.get("Product");

			RealmObjectSchema opinionsSchema = schema.create("Opinions");
			opinionsSchema.addField("opinionCount", int.class)
						  .addField("generalGrade", float.class)
						  .addField("locationGrade", float.class)
						  .addField("publicAreaGrade", float.class)
						  .addField("roomGrade", float.class)
						  .addField("serviceGrade", float.class)
						  .addField("foodGrade", float.class);

			productSchema.addRealmObjectField("opinions", opinionsSchema);

			oldVersion++;
		}

		if (oldVersion == 4) {
			RealmObjectSchema productSchema = schema.get("Product");

			productSchema.addField("relatedProductId", String.class);
			// Product links to itself here, alongside the relatedProductId string.
			productSchema.addRealmObjectField("relatedProduct", productSchema);

			productSchema.addField("amountBeforeDiscount", int.class);
			productSchema.addField("hotelDurationDescription", String.class);

			// CityCode is created here and linked from Availability below. Step 5 then assumes it
			// exists when adding its order field.
			RealmObjectSchema cityCodeSchema = schema.create("CityCode")
													 .addField("code", String.class)
													 .addField("name", String.class);

			RealmObjectSchema availabilitySchema = schema.get("Availability");
			availabilitySchema.addField("nights", int.class, FieldAttribute.INDEXED);
			availabilitySchema.addField("days", int.class);
			availabilitySchema.addField("departureCityCode", String.class, FieldAttribute.INDEXED);
			availabilitySchema.addRealmObjectField("cityCode", cityCodeSchema);

			oldVersion++;
		}

		if (oldVersion == 5) {
			// Relies on the CityCode class created in step 4.
			schema.get("CityCode").addField("order", int.class);

			oldVersion++;
		}

		if (oldVersion == 6) {
			schema.get("Product").addField("pricePostLabelWithTransportation", String.class);

			oldVersion++;
		}

		if (oldVersion == 7) {
			schema.get("Product").addField("salesMode", String.class);

			// Filter, Destination and Disponibility must already exist in the schema, since get
			// does not create classes.
			schema.get("Filter").addField("type", String.class);
			schema.get("Filter").addField("numberOfNights", int.class);

			schema.get("Destination").addField("tonightProductCount", int.class);

			schema.get("Disponibility").addField("numOfNights", int.class);

			oldVersion++;
		}

		if (oldVersion == 8) {
			RealmObjectSchema productSchema = schema.get("Product");

			RealmObjectSchema admLocationSchema = schema.create("AdmLocation");
			admLocationSchema.addField("externalId", int.class, FieldAttribute.PRIMARY_KEY)
							 .addField("code", String.class)
							 .addField("label", String.class)
							 .addField("productCount", int.class)
							 .addField("publishedProductCount", int.class)
							 .addField("tonightProductCount", int.class)
							 .addField("rank", int.class)
							 .addField("valueCode", String.class, FieldAttribute.INDEXED)
							 .addField("valueLabel", String.class);
			// The same AdmLocation class is shared by Product here and by Filter below.
			productSchema.addRealmListField("admLocations", admLocationSchema);

			RealmObjectSchema admFilterSchema = schema.get("Filter");
			admFilterSchema.addRealmListField("admLocations", admLocationSchema);

			oldVersion++;
		}

		if (oldVersion == 9) {
			RealmObjectSchema userSchema = schema.get("User");
			userSchema.addField("memberStatus", String.class);

			oldVersion++;
		}

		if (oldVersion == 10) {
			// The three tier lists hold plain strings, matching the public RealmList<String>
			// fields of VipAdvantage.
			RealmObjectSchema vipAdvantageSchema = schema.create("VipAdvantage");
			vipAdvantageSchema.addRealmListField("gold", String.class);
			vipAdvantageSchema.addRealmListField("silver", String.class);
			vipAdvantageSchema.addRealmListField("platinum", String.class);

			RealmObjectSchema productSchema = schema.get("Product");
			// Looks up the VipAdvantage class just created above, so it must stay after the create
			// call.
			productSchema.addRealmObjectField("vipAdvantages", schema.get("VipAdvantage"));
		}

	}
}
