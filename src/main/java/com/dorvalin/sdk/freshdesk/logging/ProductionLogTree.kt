/*
 * Forwards FreshdeskSDK-tagged log lines to a sampling logger, turning the Android priority into a
 * level name and flattening the message.
 */
package com.dorvalin.sdk.freshdesk.logging

import android.annotation.SuppressLint
import android.util.Log

import com.dorvalin.logging.sampling.Logger

import javax.inject.Inject

import timber.log.Timber

@SuppressLint("LogNotTimber")
internal class ProductionLogTree @Inject constructor(
    private val sdkLogger: Logger
) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return "FreshdeskSDK" == tag
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        sdkLogger.sample {
            level = toLevelName(priority)
            // Newlines are removed, then edges trimmed, then at most 4096 characters kept; the
            // throwable is not sent.
            payload = message.replace("\n", "").trim().take(4096)
        }
    }

    private fun toLevelName(priority: Int): String {
        // Only the six android.util.Log priorities map; any other value throws
        // IllegalStateException.
        return when (priority) {
            Log.ERROR -> "ERROR"
            Log.WARN -> "WARN"
            Log.INFO -> "INFO"
            Log.DEBUG -> "DEBUG"
            Log.VERBOSE -> "VERBOSE"
            Log.ASSERT -> "ASSERT"
            else -> throw IllegalStateException("Unknown Priority : $priority")
        }
    }
}
