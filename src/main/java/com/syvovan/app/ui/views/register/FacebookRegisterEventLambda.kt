/*
 * Wraps an ExoPlayer load-error notification as a ListenerSet event: the values are stored
 * untyped, then cast back and passed to the listener's onLoadError when the event is delivered.
 */
package com.syvovan.app.ui.views.register

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import com.syvovan.app.viewmodels.AuthViewModel
import java.io.IOException

// Lambda de l'événement
internal class FacebookRegisterEventLambda private constructor(
    private val accessToken: Boolean,
    private val source: Any?,
    private val context: Any?,
    private val authViewModel: Any?,
    private val clipboardManager: Any?
) : ListenerSet.Event<AnalyticsListener> {

    /**
     * Maps the load-error arguments onto the stored fields, so isWifi is kept as the flag that
     * becomes onLoadError's final boolean argument.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        iOException: IOException?,
        isWifi: Boolean
    ) : this(isWifi, eventTime, loadEventInfo, mediaLoadData, iOException)

    constructor(
        authViewModel: AuthViewModel,
        source: Function0<Unit>,
        context: Function0<Unit>,
        clipboardManager: Function0<Unit>,
        accessToken: Boolean
    ) : this(accessToken, source, context, authViewModel, clipboardManager)

    /**
     * Each cast expects the type that the load-error constructor stores in that field; for
     * example, source holds the EventTime and context holds the LoadEventInfo.
     */
    override fun invoke(listener: AnalyticsListener) {
        listener.onLoadError(
            source as AnalyticsListener.EventTime,
            context as LoadEventInfo,
            authViewModel as MediaLoadData,
            clipboardManager as IOException,
            accessToken
        )
    }
}
