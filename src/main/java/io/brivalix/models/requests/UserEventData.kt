/*
 * Holds an identifier and segments, carried by EventData as user_event.
 */
package io.brivalix.models.requests

import io.brivalix.models.Segment

data class UserEventData(
    var identifier: String,
    var segments: Segment
)
