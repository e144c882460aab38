/*
 * Fetches thematics for a key from the explore remote service, always passing the same fixed
 * string arguments after the key.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore

class ThematicRepository(private val database: Database, private val remoteService: RemoteServiceExplore) {

    suspend fun getThematics(key: String) =
        remoteService.getThematics(
            key,
            "defaultImg",
            "defaultImgTall",
            "hidden:asc",
            "100"
                    )
}
