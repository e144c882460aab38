/*
 * Turns a city list into criteria, each indexed by its list position from zero.
 */
package com.syvovan.app.models.local

import com.syvovan.app.models.remote.Criteria

fun List<DepartureCity>.createCriterias(): List<Criteria> = mapIndexed { i, c -> c.toCriteria(i) }
