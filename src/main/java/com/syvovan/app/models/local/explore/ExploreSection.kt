/*
 * Mutable model for one explore-screen section: a block type (HEADER by default), optional texts,
 * image size, button and a list of content items.
 */
package com.syvovan.app.models.local.explore

import com.syvovan.app.BlockType

/**
 * Every property is a var with a default, so an empty instance can be filled in later.
 */
class ExploreSection(
    var reference: BlockType = BlockType.HEADER,
    var title : String? = null,
    var subtitle : String? = null,
    var imageUrl : String? = null,
    var imageWidth : Int? = null,
    var imageHeight : Int? = null,
    var renderType: String? = null,
    var buttonLabel: String? = null,
    var buttonLink : String? = null,
    var content : List<ExploreSectionContent>? = null,
    var position : Int? = null,
    var id: String? = null
)
