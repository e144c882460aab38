package com.syvovan.app.data.repositories

import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.remote.SubscribeOpeningSaleRemote

class ProductRepository(private val remoteService : RemoteService) {

    /**
     * The body is forwarded unchanged, and the result is whatever the remote call returns.
     */
    suspend fun subscribeOpeningSale(body: SubscribeOpeningSaleRemote) = remoteService.subscribeOpeningSale(body)

}
