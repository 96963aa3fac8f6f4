/*
 * Models a console log entry sent from JavaScript. It is parsed from a JSON payload with a new
 * Gson instance on each call.
 */
package com.dorvalin.sdk.freshdesk.data

import com.google.gson.Gson

internal data class JSConsoleLog(
    val priority: Int,
    val tag: String,
    val message: String?,
) {
    companion object {
        /**
         * Gson throws on malformed JSON and skips Kotlin constructors, so a missing tag can still
         * come through as null.
         */
        fun fromString(payload: String): JSConsoleLog = Gson().fromJson(payload, JSConsoleLog::class.java)
    }

    override fun toString(): String = Gson().toJson(this)
}
