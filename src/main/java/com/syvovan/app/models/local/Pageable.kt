/*
 * Paging metadata: sort settings, page number and size, offset, and paged/unpaged flags.
 */
package com.syvovan.app.models.local

data class Pageable(val sort: Sortable,
                    val pageNumber: Int,
                    val pageSize: Int,
                    val offset: Int,
                    val unpaged: Boolean,
                    val paged: Boolean)
