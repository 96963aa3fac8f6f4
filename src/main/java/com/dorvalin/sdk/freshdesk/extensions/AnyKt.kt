/*
 * Queues a block onto the main thread through one shared main-looper Handler.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.os.Handler
import android.os.Looper

val handler = Handler(Looper.getMainLooper())

fun postOnMainThread(block: () -> Unit) {
    handler.post { block() }
}
