/*
 * Turns widget events delivered through WidgetToNativeBridge into a single current Event held in a
 * StateFlow. Handlers for the loaded, opened, closed, frame-state and user-state events are
 * registered at construction, and each one overwrites the flow's value. showLoading sets Loading
 * directly. Observers read the latest value through getState, so the state is always whichever
 * event was applied last.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FrameState
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A class that manages Widget states and provides them as [Flow].
 * It also manages all published widget events from Freshdesk Web widget.
 */
@Singleton
internal class WidgetEventPublisher @Inject constructor(
    private val widgetToNativeBridge: WidgetToNativeBridge,
) {

    /**
     * Starts as NotLoaded until showLoading or the first bridge event replaces it. StateFlow keeps
     * only the latest value and does not emit a value equal to the current one again.
     */
    private val mutableState: MutableStateFlow<Event> = MutableStateFlow(WidgetEvent.NotLoaded)

    /**
     * Read-only view of [mutableState] exposed to observers.
     */
    private val state: StateFlow<Event> = mutableState

    init {
        // Registration runs in init, so the handlers are active as soon as the singleton exists.
        registerListeners()
    }

    fun showLoading() {
        mutableState.value = WidgetEvent.Loading
    }

    private fun onFrameStateChanged(event: Event, rawEvent: String?) {
        val frameState = event as FrameState
        // Only the three listed strings change the flow, and any other frame state leaves the
        // current value untouched. Both failure strings become AuthFailed carrying that string, so
        // "jwt_not_present" gives AuthFailed("jwt_not_present").
        when (frameState.state) {
            "authenticated" -> mutableState.value = WidgetEvent.AuthSuccess
            "jwt_not_present", "not_authenticated" -> mutableState.value =
                WidgetEvent.AuthFailed(frameState.state)
        }
    }

    private fun onUserStateChanged(event: Event, rawEvent: String?) {
        val userState = event as UserState
        // Unlike frame state, user state also maps "auth_expired" to AuthExpired, and unknown
        // strings are ignored.
        when (userState.state) {
            "authenticated" -> mutableState.value = WidgetEvent.AuthSuccess
            "not_authenticated" -> mutableState.value = WidgetEvent.AuthFailed(userState.state)
            "auth_expired" -> mutableState.value = WidgetEvent.AuthExpired
        }
    }

    private fun onWidgetOpened(event: Event, rawEvent: String?) {
        mutableState.value = WidgetEvent.Opened
    }

    private fun onWidgetClosed(event: Event, rawEvent: String?) {
        mutableState.value = WidgetEvent.Closed
    }

    private fun onWidgetLoaded(event: Event, rawEvent: String?) {
        mutableState.value = WidgetEvent.Loaded
    }

    fun getState(): StateFlow<Event> {
        return state
    }

    private fun registerListeners() {
        widgetToNativeBridge.on("widget:loaded") { event, rawEvent ->
            onWidgetLoaded(event, rawEvent)
        }
        widgetToNativeBridge.on("widget:closed") { event, rawEvent ->
            onWidgetClosed(event, rawEvent)
        }
        widgetToNativeBridge.on("widget:opened") { event, rawEvent ->
            onWidgetOpened(event, rawEvent)
        }
        widgetToNativeBridge.on("frame:statechange") { event, rawEvent ->
            onFrameStateChanged(event, rawEvent)
        }
        widgetToNativeBridge.on("user:statechange") { event, rawEvent ->
            onUserStateChanged(event, rawEvent)
        }
    }
}
