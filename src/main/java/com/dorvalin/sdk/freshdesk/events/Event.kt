/*
 * An event from the widget, named by a short label.
 */
package com.dorvalin.sdk.freshdesk.events

interface Event {
    fun name(): String
}
