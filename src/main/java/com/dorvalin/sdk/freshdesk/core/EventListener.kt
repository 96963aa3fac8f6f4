/*
 * Describes a disposable subscriber that takes an event and its raw payload string, and carries a
 * one-off flag.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.utils.Disposable

internal interface EventListener: Disposable {
    val isOneOff: Boolean
    val listener: (Event, String?) -> Unit
}
