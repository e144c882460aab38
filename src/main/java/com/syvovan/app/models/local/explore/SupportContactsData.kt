/*
 * Gson model of support contacts that picks a phone number by the device locale's country, falling
 * back to a DEFAULT entry and then to a literal number.
 */
package com.syvovan.app.models.local.explore

import android.os.LocaleList
import android.util.Log

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class SupportContactsData(@SerializedName("data") val supportContacts: List<SupportContactWrapper>){
    fun getDefaultPhoneNumber() : String{
        Log.d("VC", "get default phone : ${supportContacts}")
        if (supportContacts.isNotEmpty()){
            // Prefers the entry whose countryISO is DEFAULT, otherwise the first entry in list
            // order.
            return supportContacts.firstOrNull{it.supportContact.countryISO == "DEFAULT"}?.supportContact?.phoneNumber?: supportContacts.first().supportContact.phoneNumber
        }

        // Reached only when the contact list is empty.
        return "+33 100 000 000"
    }

    val phoneNumberLocale : String get() {
        // Uses the second preferred locale when more than one is configured
        var nb = 0
        if (LocaleList.getDefault().size() > 1){
            nb = 1
        }
        // With locales [fr-FR, en-GB], nb is 1, so the country is GB.
        val country = LocaleList.getDefault().get(nb).country
        // Uppercasing with Locale.ROOT keeps the match independent of the device language's casing
        // rules.
        return supportContacts.firstOrNull{it.supportContact.countryISO == country.uppercase(
            Locale.ROOT)}?.supportContact?.phoneNumber ?: getDefaultPhoneNumber()
    }
}
