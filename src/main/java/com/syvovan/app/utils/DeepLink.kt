/*
 * Deep-link URI patterns for navigation, written with {name} placeholders and composed at compile
 * time from shared path and query fragments. DeepLinkSearchPatternBuilder picks one search pattern
 * by classId and puts a prefix in front of it. Also holds accepted host prefixes, a regex for a
 * leading URI scheme and a list of path words.
 */
package com.syvovan.app.utils

import java.util.regex.Pattern

object DeepLink {

	/**
	 * Hosts differ by scheme, country domain and language path, so each combination needs its own
	 * entry to be prefixed onto the path patterns.
	 */
	val host:List<String> = listOf("www://travelbrand.example", "https://www.travelbrand-uk.example", "http://www.travelbrand-fr.example",
		"http://www.travelbrand.example",
		"https://www.travelbrand.example", "https://www.travelbrand.example/fr", "https://www.travelbrand.example/en",
		"https://www.travelbrand-fr.example",
		"https://www.travelbrand-es.example",
		"https://www.travelbrand-be.example",
		"https://www.travelbrand-ch.example",
		"https://www.travelbrand-de.example",
		"https://www.lastminutestays-fr.example",
		"https://www.lastminutestays.example",
		"https://m2.travelbrand.example"
	)

	const val uriLogin = "/connexion"
	/**
	 * The three product patterns differ only by a trailing slash and a hotel-name segment, so each
	 * form of link gets its own literal pattern.
	 */
	const val uriProduitWithoutHotelName = "/{productSourceDeeplink}/{productId}?preview={previewMode}"
	const val uriProduitWithoutHotelNameAndSlash = "/{productSourceDeeplink}/{productId}/?preview={previewMode}"
	const val uriProduit = "/{productSourceDeeplink}/{productId}/{hotel_name}?preview={previewMode}"
	const val uriProduitBrivalixFr = "/fr/{productSourceDeeplink}/{productId}?brivalix_data"
	const val uriProduitBrivalixEn = "/en/{productSourceDeeplink}/{productId}?brivalix_data"
	const val uriBasic = "/"
	const val basicWithQueryParams = "/?thematic={thematic_code}&date={date}&type={info_complementary}&geoCode={destination_info_complementary}&label={location}&destination={destination_deep_link}"

	/**
	 * ANNEXE QUERY PATTERN ---- START
	 **/
	const val uriDate = "&date={date}"
	/**
	 * These query fragments start with "&", so they can only follow a pattern that already
	 * contains "?".
	 */
	const val uriInfoComplementary = "&type={info_complementary}"
	const val uriGeoCode = "&geoCode={destination_info_complementary}"
	const val uriLabel = "&label={location}"
	const val uriNight = "&nights={night}"
	/**
	 * ANNEXE QUERY PATTERN ---- END
	 **/

	/**
	 * ANNEXE SEARCH ---- START
	 **/
	const val uriKeyType = "/{key_type}"
	/**
	 * Path fragments start with "/" and are chained, in order, into uriSearchGlobal.
	 */
	const val uriKeysearched = "/{key_searched}"
	const val uriIdComplementary = "/{id_complementary}"
	const val uriThematic = "&thematic={thematic_code}"
	/**
	 * ANNEXE SEARCH ---- END
	 **/

	const val uriSearchList = "/list?type={info_complementary}&geoCode={destination_info_complementary}&label={location}"

	const val uriSearchTonight = "/tonight/"
	const val uriSearchTonight2 = "/tonight"

	const val uriSearchTonightList = "/tonight/liste"
	const val uriSearchTonightList2 = "/tonight/list"

	/**
	 * Expands to
	 * "/tonight/list?type={info_complementary}&geoCode={destination_info_complementary}&label={location}",
	 * with date and then nights appended in the next two.
	 */
	const val uriSearchTonightListCity= "/tonight"+uriSearchList
	const val uriSearchTonightListCityDate = "/tonight"+uriSearchList+uriDate
	const val uriSearchTonightListCityDateNight = "/tonight"+uriSearchList+uriDate+uriNight

	/**
	 * Same query as the "list" variants but under the "/tonight/liste" path, so both spellings get
	 * patterns.
	 */
	const val uriSearchTonightListCity2 = "/tonight/liste?type={info_complementary}&geoCode={destination_info_complementary}&label={location}"
	const val uriSearchTonightListCityDate2 = uriSearchTonightListCity2+uriDate
	const val uriSearchTonightListCityDateNight2 = uriSearchTonightListCity2+uriDate+uriNight

	/**
	 * Expands to
	 * "/search/{key_type}/{key_searched}/{id_complementary}?destination={destination_deep_link}&thematic={thematic_code}".
	 */
	const val uriSearchGlobal = "/search" + uriKeyType + uriKeysearched + uriIdComplementary + "?destination={destination_deep_link}" + uriThematic



	/**
	 * "/" plus "search?..." gives "/search?destination=...&thematic=..." followed by the date,
	 * type, geoCode and label fragments in that order.
	 */
	const val uriSearch = uriBasic + "search?destination={destination_deep_link}&thematic={thematic_code}" + uriDate + uriInfoComplementary + uriGeoCode + uriLabel


	/**
	 * "?" starts a query on a pattern that has none yet, and "&" appends to one that already has a
	 * query.
	 */
	const val uriBrivalixEnd = "?brivalix_data"
	const val uriBrivalixEndWithParam = "&brivalix_data"

	const val uriFavorite = "/favoris"

	const val uriViewed = "/viewed"
	const val uriMyAccount = "/account"
	const val uriContact = "/contact"

	const val uriBasicMesreservations = "/mes-reservations"

	const val uriBasicMesreservation = "/mes-reservation"
	const val  uriBasicBooking = "/bookings"
	/**
	 * Matches a leading scheme of letters followed by letters, digits, underscores, "+", "-" or
	 * ".", then a colon, e.g. "https:" matches and "/connexion" does not.
	 */
	val URL_PATTERN: Pattern = Pattern.compile("^[a-zA-Z]+[+\\w\\-.]*:")
	/**
	 * The starting mutable list is replaced in init by a read-only list; the property is var, so
	 * it can still be reassigned.
	 */
	var listPatternNotIncluded: List<String> = mutableListOf()
	init {
		listPatternNotIncluded = listOf(
			"change-password",
			"a-propos",
			"about",
			"preferences",
			"week-end",
			"prefences"
		)

	}

}
