/*
 * Enumerates three publication states: published, planned and unavailable.
 */
package com.syvovan.app.models.local

enum class PublishedStatus{
    PUBLISHED,
    PLANNED,
    UNAVAILABLE
}
