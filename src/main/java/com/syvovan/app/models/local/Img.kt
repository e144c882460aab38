/*
 * Single image reference whose url is nullable and may be absent.
 */
package com.syvovan.app.models.local

data class Img(val url: String?)
