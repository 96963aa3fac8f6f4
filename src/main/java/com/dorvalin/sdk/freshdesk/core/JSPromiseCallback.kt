/*
 * Routes JavaScript promise results to Kotlin callbacks: addMapping stores a callback under a key,
 * and a later success or error report for that key runs it once on the main thread.
 */
package com.dorvalin.sdk.freshdesk.core

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class JSPromiseCallback {

    companion object {
        const val INTERFACE_NAME = "_promise_callback_"
    }

    private val asyncCallbacks = HashMap<String, (Result<String>) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun onPromiseSuccess(key: String, payload: String) {
        handler.post {
            // Removing before invoking means a repeated or unknown key does nothing.
            asyncCallbacks.remove(key)?.also { callback -> callback(Result.success(payload)) }
        }
    }

    @JavascriptInterface
    fun onPromiseError(key: String, error: String) {
        handler.post {
            asyncCallbacks.remove(key)?.also { callback -> callback(Result.failure(Throwable(error))) }
        }
    }

    fun addMapping(key: String, callback: (Result<String>) -> Unit) {
        asyncCallbacks[key] = callback
    }

}
