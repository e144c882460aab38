/*
 * Holds criteria and departure-city counter lists from a filter response, with helpers that find a
 * counter and treat a criterion as visible only if its docCount exceeds zero.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

class ResponseFilterCounters (
    @SerializedName("criteriaCounters")
    val criteriaCounters: List<FilterCounter>,
    @SerializedName("departureCityCounters")
    val departureCityCounters: List<FilterCounter>)

fun List<FilterCounter>.getCriteriaCounter(criterionCode: String, valueCode: String) : FilterCounter?
{
    return find { it.criterionCode == criterionCode && it.valueCode == valueCode}
}

fun List<FilterCounter>.getDepartureCounter(iataCode: String) : FilterCounter?
{
    return find { it.searchKey == iataCode}
}

fun List<FilterCounter>.isCriteriaVisible(criteria: Criteria) : Boolean
{
    val counter = this.getCriteriaCounter(criteria.criterionCode, criteria.valueCode)
    return counter != null && counter.docCount > 0
}

/**
 * Matches the criterion's valueCode against each counter's searchKey, so a departure criterion
 * must hold the IATA code there.
 */
fun List<FilterCounter>.isDepartureVisible(criteria: Criteria) : Boolean
{
    val counter = this.getDepartureCounter(criteria.valueCode)
    return counter != null && counter.docCount > 0
}
