package com.syvovan.app.data.repositories

import com.syvovan.app.data.remote.service.global.RemoteService

class SearchRepository (private val remoteService: RemoteService) {

    /**
     * m_type becomes the last path segment of the URL. "VRC" is fixed for every call.
     */
    suspend fun getAutoSuggest(m_type: String,
                           m_API_key:String) =
        remoteService.getAutoSuggestions("https://search.shop.example/autosuggest/$m_type",
            "VRC"
            ,m_API_key)



}
