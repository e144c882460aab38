/*
 * Provides one process-wide LRU cache, created lazily on first access and shared by every caller.
 */
package com.syvovan.app.utils

import androidx.collection.LruCache

class MyCache private constructor(){
    companion object {
        val instance: MyCache by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = MyCache()
    }

    val lru=LruCache<Any,Any>(1024)
}
