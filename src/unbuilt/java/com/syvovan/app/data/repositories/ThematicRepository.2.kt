package com.syvovan.app.data.repositories

import androidx.core.os.BundleCompat
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore

/**
 * Only holds its dependencies and declares no members of its own.
 */
class ThematicRepository(private val database: Database, private val remoteService: RemoteServiceExplore): BundleCompat() {

}
