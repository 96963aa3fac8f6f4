/*
 * Holds a meta string, empty by default, and a list of log events that each carry one message.
 */
package com.dorvalin.sdk.freshdesk.backend.model

internal data class LogMapper(
    val meta: String = "",
    val events: List<HaystackLog>
) {
    data class HaystackLog(
        val message: String = ""
    )
}
