/*
 * Holds one place record from a remote response, including names, coordinates, country, population
 * and hotel count.
 */
package com.syvovan.app.models.remote

/**
 * Every property is a nullable String, so callers must null-check and parse numeric values such as
 * latitude or population.
 */
data class ResponseAntidotLieux(
    var code_geonames: String?,
    var nom_lieu_fr: String?,
    var nom_lieu_en: String?,
    var latitude: String?,
    var longitude: String?,
    var type: String?,
    var code_pays: String?,
    var nom_pays_geonames: String?,
    var nom_pays_fr: String?,
    var nom_pays_en: String?,
    var population: String?,
    var zone_touristique_fr: String?,
    var zone_touristique_en: String?,
    var boost_acp: String?,
    var source: String?,
    var nb_hotel: String?
)
