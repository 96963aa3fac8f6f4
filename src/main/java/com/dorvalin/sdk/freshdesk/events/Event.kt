/*
 * An event from the widget; name() gives the label it is known and broadcast by.
 */
package com.dorvalin.sdk.freshdesk.events

interface Event {
    fun name(): String
}
