/*
 * The Freshdesk events the widget reports through onFreshdeskEvent, each named by its WidgetEventID
 * and carrying what its JSON payload holds. from() builds the variant of an event id; an id it
 * does not know throws IllegalArgumentException, as WidgetEvent.fromName does.
 */
package com.dorvalin.sdk.freshdesk.events

import com.dorvalin.sdk.freshdesk.utils.GsonProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun getGson(): Gson = GsonProvider.lenient()

sealed class FreshdeskEvent(private val id: String) : Event {
    override fun name(): String = id

    data class UnreadCount(val count: Int) : FreshdeskEvent(WidgetEventID.UNREAD_COUNT)
    data class MessageSent(val message: JsonElement?) : FreshdeskEvent(WidgetEventID.MESSAGE_SENT)
    data class MessageReceived(val message: JsonElement?) : FreshdeskEvent(WidgetEventID.MESSAGE_RECEIVED)
    data class DownloadFile(val url: String?) : FreshdeskEvent(WidgetEventID.DOWNLOAD_FILE)
    data object UserCreated : FreshdeskEvent(WidgetEventID.USER_CREATED)
    data object UserCleared : FreshdeskEvent(WidgetEventID.USER_CLEARED)
    data object CsatReceived : FreshdeskEvent(WidgetEventID.CSAT_RECEIVED)
    data object CsatUpdated : FreshdeskEvent(WidgetEventID.CSAT_UPDATED)

    companion object {
        fun from(eventName: String, payload: String?): FreshdeskEvent {
            val data = payload?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            return when (eventName) {
                WidgetEventID.UNREAD_COUNT -> UnreadCount(data.get("count")?.asInt ?: 0)
                WidgetEventID.MESSAGE_SENT -> MessageSent(data.get("message"))
                WidgetEventID.MESSAGE_RECEIVED -> MessageReceived(data.get("message"))
                WidgetEventID.DOWNLOAD_FILE -> DownloadFile(data.get("url")?.asString)
                WidgetEventID.USER_CREATED -> UserCreated
                WidgetEventID.USER_CLEARED -> UserCleared
                WidgetEventID.CSAT_RECEIVED -> CsatReceived
                WidgetEventID.CSAT_UPDATED -> CsatUpdated
                WidgetEventID.FRAME_STATE_CHANGE -> FrameState(data.get("state")?.asString.orEmpty())
                WidgetEventID.USER_STATE_CHANGE -> UserState(data.get("state")?.asString.orEmpty())
                else -> throw IllegalArgumentException("Undefined Freshdesk event: $eventName")
            }
        }
    }
}

/** The state of the widget's frame, such as "authenticated" or "not_authenticated". */
data class FrameState(val state: String) : FreshdeskEvent(WidgetEventID.FRAME_STATE_CHANGE)

/** The state of the widget's user, such as "authenticated" or "auth_expired". */
data class UserState(val state: String) : FreshdeskEvent(WidgetEventID.USER_STATE_CHANGE)
