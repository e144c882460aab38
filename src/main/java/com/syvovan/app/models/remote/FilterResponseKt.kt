@file:JvmName("FilterResponseKt")

package com.syvovan.app.models.remote

import android.util.Log

/**
 * exemple :
 * in =>
 * [
 *   Criteria(valueCode = "selectedHotelClassCode", criterionCode = "hotelClassCode", isAllOf = true),
 *   Criteria(valueCode = "selectedHotelCercleCode", criterionCode = "hotelCercleCode", isAllOf = false),
 *   Criteria(valueCode = "selectedHotelCercleCode", criterionCode = "hotelCercleCode", isAllOf = false),
 *   Criteria(valueCode = "selectedHotelPolicyCode", criterionCode = "policyCode", isAllOf = true),
 * ]
 *
 * out => ["ALL:hotelClassCode__selectedHotelClassCode", "ANY:hotelCercleCode__selectedHotelCercleCode,hotelCercleCode__selectedHotelCercleCode", "ALL:policyCode__selectedHotelPolicyCode"]
 */

fun List<Criteria>.constructOthersRequest(): List<String> {
    val result = mutableListOf<String>()

    /* les criteres transport sont exclus, ils sont traites a part (constructTransportRequest)
    * une entree par criterionCode, prefixee par "ALL:" ou "ANY:"
    * */

    val others = this.filter { !it.isTransport() }

    // groupBy keeps the order in which each criterionCode first appears, so the entries come out
    // in input order.
    val groupedByCriterionCode = others.groupBy { it.criterionCode }

    groupedByCriterionCode.forEach { (criterionCode, criteria) ->
        Log.d("VC", "criterionCode $criterionCode")

        // Only the first criterion of a group decides whether the whole group is prefixed "ALL:"
        // or "ANY:".
        val prefix = if (criteria.firstOrNull()?.isAllOf() == true) "ALL:" else "ANY:"

        // Every item after the first gets a leading comma, so two values join as
        // "code__a,code__b".
        val others = criteria.mapIndexed { index, criteria ->
            val separator = if (index > 0) "," else ""
            val valueCode = criteria.valueCode

            "$separator${criterionCode}__$valueCode"
        }.joinToString("")

        result.add("${prefix}${others}")
    }

    return result
}

/**
 * Returns only transport criteria, each as its bare valueCode with no prefix, in input order.
 */
fun List<Criteria>.constructTransportRequest(): List<String> {
    val result = mutableListOf<String>()

    val transports = this.filter { it.isTransport() }

    transports.forEach { criteria ->
        val valueCode = criteria.valueCode

        result.add(valueCode)
    }

    return result
}

/**
 * Requires a transport filter to exist, or index -1 throws. Only the list is new; the Filter
 * objects are shared, so the label and criterias also change in the receiver.
 */
fun List<Filter>.createTransportFilter(criterias: List<Criteria>): List<Filter> {

    //retrouve l'index de Filter transport
    val filterTransportIndex = this.indexOfFirst { it.isTransport() }

    val newFilters = this.toMutableList()

    // renomme le label en "Villes de départ"
    newFilters[filterTransportIndex].attributes.label = "Villes de départ"

    // remplace les criteres par ceux donnes
    newFilters[filterTransportIndex].attributes.criterias = criterias

    return newFilters
}

/**
 * retire dans la list tout les elements dont l'id n'est pas dans list filtreCounter
 */
fun List<Criteria>.filterByValueCode(filterCounters: List<FilterCounter>): List<Criteria> {
    val filteredCriteria = mutableListOf<Criteria>()

    for (criteria in this) {

        // An empty counter list drops every criterion.
        if (filterCounters.isEmpty()){
            continue
        }

        // FilterCounter.valueCode is compared to the criterion's valueCode.
        if (filterCounters.any { it.valueCode == criteria.valueCode }) {
            filteredCriteria.add(criteria)
        }
    }

    return filteredCriteria
}

/**
 * A null counter list keeps no criterion.
 */
fun List<Criteria>.withCriteriaCounterNotEmpty(criteriaCounters: List<FilterCounter>?): List<Criteria> {
    return this.filter { criteria->
        criteriaCounters?.isCriteriaVisible(criteria) ?: false
    }
}

fun List<Filter>.getCriteriaThematicFromId(id: String): Criteria? {
    return this.getFilterThematic()?.attributes?.criterias?.find { it.valueCode == id }
}

fun List<Filter>.getFilterThematic(): Filter? {
    return this.find { it.isThematic() }
}

/**
 * A missing filter makes indexOfFirst return -1, which is mapped to null.
 */
fun List<Filter>.getIndexFilterThematic(): Int? {
    val idx = this.indexOfFirst { it.isThematic() }
    return if (idx != -1) idx else null
}

fun List<Filter>.getFilterStayType(): Filter? {
    return this.find { it.isStayType() }
}

fun List<Filter>.getIndexFilterStayType(): Int? {
    val idx = this.indexOfFirst { it.isStayType() }
    return if (idx != -1) idx else null
}
