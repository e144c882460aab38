/*
 * Wraps an optional ImgData in a property named data.
 */
package com.syvovan.app.models.local

data class DefaultImg(val data: ImgData?)
