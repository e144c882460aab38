package com.syvovan.app.data.repositories

import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore
import com.syvovan.app.data.remote.service.global.RemoteService

/**
 * Holds both remote services because the launch requests draw on each of them.
 */
class LaunchRepository(val database: Database, val remoteService: RemoteService, val remoteServiceExplore: RemoteServiceExplore) {

}
