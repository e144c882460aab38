/*
 * Packs many small no-argument actions into one function type. Each instance is bound to one
 * MutableState, and classId, fixed at construction, picks the action. Most branches write a fixed
 * or toggled value into the state and return Unit. Branches 1, 2 and 3 instead read the state and
 * return something built from it. Before a call, the state's value must already have the type that
 * the chosen branch casts to.
 */
package com.syvovan.app.ui.views.login

import com.syvovan.app.utils.readBoolean

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.MutableState
import com.syvovan.app.App
import com.syvovan.app.AlertType
import com.syvovan.app.ui.composable.ExpandableState
import com.syvovan.app.ui.views.cookieTrust.CookieScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import kotlinx.coroutines.runBlocking

// Shared callback over a single state holder; classId selects which action is performed.
class GoogleAuthLambda(private val state: MutableState<Any?>, private val classId: Int) : () -> Any {
    /**
     * The result is whatever the chosen branch yields: Unit for the run blocks that only assign,
     * otherwise the wrapped content, the provider or the Boolean.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> run {
                state.value = false
            }
            1 -> {
                // The state must hold a LazyListScope content lambda, and this branch returns it
                // wrapped in LazyListIntervalContent.
                @Suppress("UNCHECKED_CAST") return LazyListIntervalContent(
                    state.value as LazyListScope.() -> Unit
                )
            }
            2 -> {
                // Calls the stored factory and returns the LazyLayoutItemProvider it builds.
                @Suppress("UNCHECKED_CAST")
                (state.value as () -> LazyLayoutItemProvider).invoke()
            }
            3 -> {
                // Only reads the state and returns it unchanged, so the cast throws if it holds
                // anything but a Boolean.
                return (state.value as Boolean)
            }
            // VISIBLE becomes HIDDEN, and any other ExpandableState becomes VISIBLE. Case 5 does
            // the same.
            4 -> run {
                state.value =
                    if ((state.value as ExpandableState) == ExpandableState.VISIBLE) ExpandableState.HIDDEN else ExpandableState.VISIBLE
            }
            5 -> run {
                state.value =
                    if ((state.value as ExpandableState) == ExpandableState.VISIBLE) ExpandableState.HIDDEN else ExpandableState.VISIBLE
            }
            6 -> run {
                // Toggles the flag, so true becomes false; cases 9, 20 and 22 flip it in the same
                // way.
                state.value = !(state.value as Boolean)
            }
            7 -> run {
                state.value = false
            }
            8 -> run {
                state.value = true
            }
            9 -> run {
                state.value = !(state.value as Boolean)
            }
            10 -> run {
                // Cases 10 to 19 all reset the alert to AlertType.NULL.
                state.value = AlertType.NULL
            }
            11 -> run {
                state.value = AlertType.NULL
            }
            12 -> run {
                state.value = AlertType.NULL
            }
            13 -> run {
                state.value = AlertType.NULL
            }
            14 -> run {
                state.value = AlertType.NULL
            }
            15 -> run {
                state.value = AlertType.NULL
            }
            16 -> run {
                state.value = AlertType.NULL
            }
            17 -> run {
                state.value = AlertType.NULL
            }
            18 -> run {
                state.value = AlertType.NULL
            }
            19 -> run {
                state.value = AlertType.NULL
            }
            20 -> run {
                state.value = !(state.value as Boolean)
            }
            21 -> run {
                state.value = false
            }
            22 -> run {
                state.value = !(state.value as Boolean)
            }
            23 -> run {
                // Cases 23 to 25 move between cookie screens: 23 opens SDKList, and 24 and 25 go
                // back to Main.
                state.value = CookieScreen.SDKList
            }
            24 -> run {
                state.value = CookieScreen.Main
            }
            25 -> run {
                state.value = CookieScreen.Main
            }
            26 -> run {
                state.value = false
            }
            27 -> run {
                state.value = false
            }
            28 -> run {
                // runBlocking holds the calling thread until the tracking flag has been read. The
                // event is logged only when that flag is true, and the state becomes true either
                // way.
                if (runBlocking { readBoolean("tracking") }) {
                    mFirebaseAnalytics.logEvent("loginFB", null)
                }
                state.value = true
            }
            else -> run {
                // Any classId outside 0 to 28 stores this fixed string.
                state.value = "MRS"
            }
        }
    }
}
