/*
 * The JVM class holding these top-level functions is named Converters for Java callers. toJson is
 * the single writer; each reader hands Gson a TypeToken subclass so that the generic element type,
 * lost to erasure, is known when a list is rebuilt. Only fromString turns a NULL column into an
 * empty list; the other readers pass the null text to Gson, which returns null for it.
 */
@file:JvmName("Converters")

package com.syvovan.app.data.local.converters

import com.google.gson.Gson
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.ThematicAttributes
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.models.local.product.ContentBlock
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.Location
import com.syvovan.app.models.local.product.PictoPngAddedValue
import com.syvovan.app.models.local.product.ProductBlock
import com.syvovan.app.models.local.product.ProductLocation
import com.syvovan.app.models.local.product.PublishingStatusForVipTier
import com.syvovan.app.models.local.product.RecommendedActivity
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.models.local.product.Video
import com.syvovan.app.models.local.product.VipAdvantage

/**
 * Room type converters of the local tables: every object column is stored as its Gson JSON text
 * and read back with the TypeToken of its type.
 */
private val gson = Gson()

// Stored form of every object column; a null value stays NULL in the table.
fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

// A NULL column gives an empty list, so list fields read from the table are never null.
fun fromString(value: String?): List<String> = gson.fromJson<List<String>>(value, FromStringListType().type) ?: emptyList()

/**
 * Inverse of toJson for this type; malformed JSON makes Gson throw rather than return null.
 */
fun toAvailabilities(value: String?): List<Availability>? = gson.fromJson(value, ToAvailabilitiesListType().type)

fun toCMSContent(value: String?): List<CMSContent>? = gson.fromJson(value, ToCMSContentListType().type)

fun toContentBlocks(value: String?): List<ContentBlock>? = gson.fromJson(value, ToContentBlocksListType().type)

/**
 * Single objects are read through a TypeToken as well, the same way as the lists.
 */
fun toExperience(value: String?): Experience? = gson.fromJson(value, ToExperienceType().type)

fun toLocation(value: String?): Location? = gson.fromJson(value, ToLocationListType().type)

fun toOpinion(value: String?): Opinion? = gson.fromJson(value, ToOpinionListType().type)

fun toPictoPngAddedValues(value: String?): List<PictoPngAddedValue>? = gson.fromJson(value, ToPictoPngAddedValuesListType().type)

fun toProductBlocks(value: String?): List<ProductBlock>? = gson.fromJson(value, ToProductBlocksListType().type)

fun toProductLocations(value: String?): List<ProductLocation>? = gson.fromJson(value, ToProductLocationsListType().type)

fun toProducts(value: String?): List<Product>? = gson.fromJson(value, ToProductsListType().type)

fun toPublishingStatusForVipTier(value: String?): PublishingStatusForVipTier? = gson.fromJson(value, ToPublishingStatusForVipTierListType().type)

fun toRecommendedActivities(value: String?): List<RecommendedActivity>? = gson.fromJson(value, ToRecommendedActivitiesListType().type)

fun toRooms(value: String?): List<RoomDetails>? = gson.fromJson(value, ToRoomsListType().type)

fun toThematicAttribute(value: String?): ThematicAttributes? = gson.fromJson(value, ToThematicAttributeType().type)

fun toVeryFlexibleService(value: String?): VeryFlexibleService? = gson.fromJson(value, ToVeryFlexibleServiceType().type)

fun toVideo(value: String?): Video? = gson.fromJson(value, ToVideoListType().type)

/**
 * As with the other single-object readers, a NULL column reads back as null.
 */
fun toVipAdvantage(value: String?): VipAdvantage? = gson.fromJson(value, ToVipAdvantageListType().type)
