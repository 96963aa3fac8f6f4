package com.dorvalin.sdk.freshdesk.data.content

/**
 * Templates for a time unit in a reply-time message: one for a single unit and one for more,
 * each carrying a {{time}} placeholder.
 */
data class TimeUnitTemplates(
    val one: String? = null,
    val more: String? = null,
)
