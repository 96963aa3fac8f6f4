/*
 * Receives calls from the widget's JavaScript through JavascriptInterface methods and fans them
 * out to listeners registered by event name. on adds a listener to a per-name list and returns a
 * Disposable that removes it, and one-off listeners dispose themselves after their first call.
 * Dispatch happens in a background task from SDKScope, and getConfig hands the widget its
 * configuration as JSON.
 */
package com.dorvalin.sdk.freshdesk.core

import android.webkit.JavascriptInterface
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider
import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FreshdeskEvent
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import com.dorvalin.sdk.freshdesk.utils.Disposable
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class WidgetToNativeBridge @Inject constructor(
    private val scopes: SDKScope,
    private val widgetConfigProvider: WidgetConfigProvider
) : IWidgetToNativeBridge {

    /**
     * Set by field injection, so it must be filled before the widget calls getConfig.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Maps an event name to its listeners in registration order. A list is created the first time
     * on is called for that name.
     */
    private val listenersMap = ConcurrentHashMap<String, CopyOnWriteArrayList<EventListener>>()

    @JavascriptInterface
    override fun onWidgetEvent(eventName: String, eventPayload: String) {
        Timber.logInfoForest("FreshdeskSDK", "Event name : $eventName")
        scopes.launchBackgroundTask {
            listenersMap[eventName]?.let { listeners ->
                // Iterates a snapshot, so a one-off listener removing itself skips no other.
                for (listener in listeners) {
                    // An IllegalArgumentException from building or handling the event is logged,
                    // and the loop moves on to the next listener.
                    try {
                        // The event is built from the name alone and the payload is dropped, so
                        // listeners receive null as the raw event.
                        val event = WidgetEvent.fromName(eventName)
                        listener.listener(event, null)
                        if (listener.isOneOff) {
                            listener.dispose()
                        }
                    } catch (e: IllegalArgumentException) {
                        Timber.logWarnForest("FreshdeskSDK", "Widget event: ${e.message}")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    override fun onFreshdeskEvent(eventName: String, eventPayload: String?) {
        // Built once on the calling thread, before the background task starts, and shared with
        // every listener together with the raw payload.
        val event: Event = FreshdeskEvent.from(eventName, eventPayload)
        scopes.launchBackgroundTask {
            listenersMap[eventName]?.let { listeners ->
                // Iterates a snapshot, so a one-off listener removing itself skips no other.
                for (listener in listeners) {
                    try {
                        listener.listener(event, eventPayload)
                        if (listener.isOneOff) {
                            listener.dispose()
                        }
                    } catch (e: IllegalArgumentException) {
                        Timber.logWarnForest("FreshdeskSDK", "Freshdesk event: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that two registrations for the same new name cannot each create a list and
     * overwrite the other's entry.
     */
    @Synchronized
    fun on(event: String, oneOff: Boolean = false, callback: (Event, String?) -> Unit): Disposable {
        val listenerDisposable = object : EventListener {
            override val isOneOff: Boolean = oneOff

            override val listener: (Event, String?) -> Unit = callback

            override fun dispose() {
                listenersMap[event]?.remove(this)
            }
        }

        listenersMap.getOrPut(event) { CopyOnWriteArrayList() }.add(listenerDisposable)

        return listenerDisposable
    }

    @JavascriptInterface
    override fun getConfig(): String {
        return gson.toJson(widgetConfigProvider.getWidgetConfig())
    }
}
