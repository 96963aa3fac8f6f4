package com.dorvalin.sdk.freshdesk.data.content

/**
 * Content for the channel response message, with offline text and online templates.
 */
data class ChannelResponseContent(
    val offline: String? = null,
    val online: ChannelResponseOnlineContent? = null,
)
