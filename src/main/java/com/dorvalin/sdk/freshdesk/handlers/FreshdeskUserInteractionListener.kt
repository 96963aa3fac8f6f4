/*
 * Called on each user interaction with the SDK's screen.
 */
package com.dorvalin.sdk.freshdesk.handlers

interface FreshdeskUserInteractionListener {
    fun onUserInteraction()
}
