/*
 * Holds the labels and messages for a ticket form, read from snake_case JSON keys through
 * @SerializedName; missing keys stay null.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.annotations.SerializedName

data class TicketFormContent(
    val title: String? = null,
    @SerializedName("list_title")
    val listTitle: String? = null,
    @SerializedName("submit_btn_title")
    val submitBtnTitle: String? = null,
    @SerializedName("confirmation_message")
    val confirmationMessage: String? = null,
)
