package io.brivalix

import io.brivalix.datasource.local.LocalRepository
import io.brivalix.models.BrivalixUser

import java.util.Locale

/**
 * What the SDK sends with each request. The ids, the push token and the user start from what
 * earlier runs saved in the local store; the app gives no api key, so none is sent.
 */
class BrivalixData(localRepository: LocalRepository) {

    var apiKey: String? = null
    var platform: String? = "android"
    var lang: String? = Locale.getDefault().language
    var udid: String? = localRepository.getValue(Constants.UDID).ifEmpty { null }
    var trid: String? = localRepository.getValue(Constants.TRID).ifEmpty { null }
    var pushToken: String? = localRepository.getValue(Constants.PUSH_TOKEN).ifEmpty { null }
    var user: BrivalixUser? = localRepository.getUser() ?: BrivalixUser()
}
