/*
 * Gson model reading one support contact from its attributes key.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class SupportContactWrapper(@SerializedName("attributes") val supportContact: SupportContact)
