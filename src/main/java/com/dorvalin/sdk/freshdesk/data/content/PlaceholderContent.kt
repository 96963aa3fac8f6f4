/*
 * Holds placeholder text for the reply and search inputs, read from snake_case JSON keys.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.annotations.SerializedName

data class PlaceholderContent(
    @SerializedName("reply_field")
    val replyField: String? = null,
    @SerializedName("search_field")
    val searchField: String? = null,
)
