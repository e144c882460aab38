/*
 * One highlight, pairing a pictogram reference with its text; both stay null until set.
 */
package com.syvovan.app.models.local.product

class PictoPngAddedValue {
    var picto: String? = null
    var text: String? = null
}
