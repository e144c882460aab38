/*
 * Holds three flags describing sort state: sorted, unsorted and empty.
 */
package com.syvovan.app.models.local

data class Sortable(
    val sorted: Boolean,
    val unsorted: Boolean,
    val empty: Boolean
)
