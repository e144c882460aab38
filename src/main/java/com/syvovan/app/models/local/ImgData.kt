/*
 * Top image node; a url sits under attributes, formats, size, url.
 */
package com.syvovan.app.models.local

data class ImgData(val attributes: ImgAttributes?)
