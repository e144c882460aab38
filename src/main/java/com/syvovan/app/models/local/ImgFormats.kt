/*
 * Four nullable size variants of one image, thumbnail through large.
 */
package com.syvovan.app.models.local

data class ImgFormats(val thumbnail: Img?, val small: Img?, val medium: Img?, val large: Img?)
