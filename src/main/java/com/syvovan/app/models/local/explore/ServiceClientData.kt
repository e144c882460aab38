/*
 * Gson model whose data key holds one service client wrapper, not a list.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ServiceClientData(@SerializedName("data") val serviceClients: ServiceClientWrapper)
