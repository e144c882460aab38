/*
 * Attribute level of the image nesting, holding nullable format variants.
 */
package com.syvovan.app.models.local

data class ImgAttributes(val formats: ImgFormats?)
