/*
 * Gson model reading a service client from its attributes key.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ServiceClientWrapper (@SerializedName("attributes")  val serviceClient: ServiceClient)
