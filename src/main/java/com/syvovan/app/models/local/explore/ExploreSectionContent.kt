/*
 * Read-only item in a section's content list, typed by RenderType rather than a string.
 */
package com.syvovan.app.models.local.explore

import com.syvovan.app.RenderType

class ExploreSectionContent(
    val  title : String? = null,
    val  subtitle : String? = null,
    val  imageUrl : String? = null,
    val  link : String? = null,
    val  renderType: RenderType? = null
)
