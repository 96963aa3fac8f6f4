/*
 * Methods the page calls on the native side: event callbacks with JSON payloads and a config
 * lookup.
 */
package com.dorvalin.sdk.freshdesk.core

@JavaScriptInterface
internal interface IWidgetToNativeBridge {
    fun onWidgetEvent(eventName: String, eventPayload: String)
    fun onFreshdeskEvent(eventName: String, eventPayload: String? = null)
    fun getConfig(): String
}
