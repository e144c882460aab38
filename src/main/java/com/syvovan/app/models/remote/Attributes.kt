/*
 * Filter attribute definition with display metadata, ordering and matching behaviour; label and
 * criterias are reassignable.
 */
package com.syvovan.app.models.remote

data class Attributes (
    val code: String,
    var label: String,
    val icon: String? = null,
    val visible: Boolean,
    val order: Int,
    val active: Boolean,
    val behaviour: String,
    val locale: String,
    var criterias: List<Criteria>
)
