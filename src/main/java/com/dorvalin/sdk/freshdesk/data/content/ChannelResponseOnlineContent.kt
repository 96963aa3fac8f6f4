package com.dorvalin.sdk.freshdesk.data.content

/**
 * Content for the online channel response message: a default text
 * and templates for minutes and hours.
 */
data class ChannelResponseOnlineContent(
    val default: String? = null,
    val minutes: TimeUnitTemplates? = null,
    val hours: TimeUnitTemplates? = null,
)
