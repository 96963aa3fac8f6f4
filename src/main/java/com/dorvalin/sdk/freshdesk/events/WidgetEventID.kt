/*
 * Compile-time string identifiers in "topic:action" form, compared by exact spelling;
 * WidgetEvent.fromName recognizes only the six "widget:" entries.
 */
package com.dorvalin.sdk.freshdesk.events

object WidgetEventID {
    const val UNREAD_COUNT = "unreadCount:notify"
    const val MESSAGE_SENT = "message:sent"
    const val MESSAGE_RECEIVED = "message:received"
    const val DOWNLOAD_FILE = "download:file"
    const val CSAT_RECEIVED = "csat:received"
    const val CSAT_UPDATED = "csat:updated"
    const val USER_CREATED = "user:created"
    const val USER_CLEARED = "user:cleared"
    /**
     * Spelled all lowercase ("statechange"), unlike the camelCase "scriptLoaded", so callers must
     * match each string exactly.
     */
    const val USER_STATE_CHANGE = "user:statechange"
    const val FRAME_STATE_CHANGE = "frame:statechange"
    const val WIDGET_LOADED = "widget:loaded"
    const val WIDGET_OPENED = "widget:opened"
    const val WIDGET_CLOSED = "widget:closed"
    const val WIDGET_LOADING = "widget:loading"
    const val WIDGET_DESTROYED = "widget:destroyed"
    const val WIDGET_SCRIPT_LOADED = "widget:scriptLoaded"
}
