package com.syvovan.app.data.repositories

import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore

/**
 * Only remoteServiceExplore is kept as a property; the database parameter is never stored.
 */
class ExploreRepository(database: Database, val remoteServiceExplore: RemoteServiceExplore) {

}
