/*
 * Turns Freshdesk events from the widget bridge into in-process Android broadcasts. On
 * construction it subscribes a handler on WidgetToNativeBridge for each event name. Each handler
 * builds an Intent whose action is the event's name(). Where there is data, the handler puts it
 * under an extra keyed by that same name. As a singleton, the one injected instance holds a single
 * set of subscriptions.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FrameState
import com.dorvalin.sdk.freshdesk.events.FreshdeskEvent
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.notification.NotificationManager
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
internal class FreshdeskEventBroadcaster @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val gson: Gson,
    private val widgetToNativeBridge: WidgetToNativeBridge
) {

    init {
        // Subscriptions begin as soon as the object is constructed, so injecting it is enough to
        // start broadcasting.
        registerListeners()
    }

    private fun registerListeners() {
        registerUnreadCountListener()
        registerUserListeners()
        registerFrameListeners()
        registerMessageListeners()
        registerCsatListeners()
    }

    private fun registerUnreadCountListener() {
        widgetToNativeBridge.on("unreadCount:notify") { event, payload ->
            val unreadCountEvent = event as FreshdeskEvent.UnreadCount
            val intent = Intent(unreadCountEvent.name()).apply {
                putExtra(unreadCountEvent.name(), unreadCountEvent.count)
            }
            sendBroadcast(intent)
        }
    }

    private fun registerUserListeners() {
        widgetToNativeBridge.on("user:created") { event, payload ->
            val intent = Intent(event.name())
            // A null or empty payload still broadcasts, just without a User extra. A non-empty
            // payload is parsed with Gson and stored as a Parcelable.
            if (!payload.isNullOrEmpty()) {
                Bundle().apply {
                    putParcelable(event.name(), gson.fromJson(payload, User::class.java))
                    intent.putExtras(this)
                }
            }
            sendBroadcast(intent)
        }

        widgetToNativeBridge.on("user:cleared") { event, payload ->
            notificationManager.cancelAllNotifications()
            sendBroadcast(Intent(event.name()))
        }
    }

    private fun registerFrameListeners() {
        widgetToNativeBridge.on("frame:statechange") { event, payload ->
            val state = event as FrameState
            Timber.d("Frame state: ${state.state}")
            // The initialized and loaded states are only logged. Every other state value is
            // broadcast, with the state string as the extra.
            if (state.state != "initialized" && state.state != "loaded") {
                val intent = Intent(state.name()).apply {
                    putExtra(state.name(), state.state)
                }
                sendBroadcast(intent)
            }
        }

        widgetToNativeBridge.on("user:statechange") { event, payload ->
            val state = event as UserState
            Timber.d("User state: ${state.state}")
            val intent = Intent(state.name()).apply {
                putExtra(state.name(), state.state)
            }
            sendBroadcast(intent)
        }
    }

    private fun registerMessageListeners() {
        widgetToNativeBridge.on("message:sent") { event, payload ->
            val sent = event as FreshdeskEvent.MessageSent
            val intent = Intent(sent.name()).apply {
                // The message travels as its toString() text, so receivers get a string rather
                // than the object.
                putExtra(sent.name(), sent.message.toString())
            }
            sendBroadcast(intent)
        }
        widgetToNativeBridge.on("message:received") { event, payload ->
            val received = event as FreshdeskEvent.MessageReceived
            val intent = Intent(received.name()).apply {
                putExtra(received.name(), received.message.toString())
            }
            sendBroadcast(intent)
        }
    }

    private fun registerCsatListeners() {
        // File downloads carry the file url as the extra. The CSAT events below send only the bare
        // action, with no extras.
        widgetToNativeBridge.on("download:file") { event, payload ->
            val file = event as FreshdeskEvent.DownloadFile
            val intent = Intent(file.name()).apply {
                putExtra(file.name(), file.url)
            }
            sendBroadcast(intent)
        }
        widgetToNativeBridge.on("csat:received") { event, payload ->
            sendBroadcast(Intent(event.name()))
        }
        widgetToNativeBridge.on("csat:updated") { event, payload ->
            sendBroadcast(Intent(event.name()))
        }
    }

    private fun sendBroadcast(intent: Intent) {
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
