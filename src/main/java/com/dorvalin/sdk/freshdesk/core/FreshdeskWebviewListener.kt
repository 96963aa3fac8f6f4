/*
 * Told by the support screen when the app's language differs from the one the widget last saw.
 */
package com.dorvalin.sdk.freshdesk.core

interface FreshdeskWebviewListener {
    fun onLocaleChangedByWebView()
}
