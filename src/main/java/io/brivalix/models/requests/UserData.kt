package io.brivalix.models.requests

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import io.brivalix.Brivalix
import io.brivalix.BrivalixData

/**
 * The body of a subscriber sync: the keys of brivalixData, the push token, and the user's profile
 * and metadata as BrivalixUser writes them.
 */
class UserData(brivalixData: BrivalixData = Brivalix.getInstance().brivalixData) {

    var api_key: String? = brivalixData.apiKey
    var platform: String? = brivalixData.platform
    var lang: String? = brivalixData.lang
    var udid: String? = brivalixData.udid
    var trid: String? = brivalixData.trid
    var push_token: String? = brivalixData.pushToken
    var user: JsonElement? = brivalixData.user?.let { JsonParser.parseString(it.toJSON().toString()) }
    var metadata: JsonElement? = brivalixData.user?.let { JsonParser.parseString(it.metadataToJSON().toString()) }
}
