/*
 * Describes the ticket-forms section: its title, enabled flag, list title, submit and confirmation
 * text, an optional form type and Long list, and attachment and screenshot permissions.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class TicketForms(
    val ticketFormsSectionTitle: String,
    val ticketFormsSectionEnabled: Boolean,
    val ticketFormsListTitle: String,
    val ticketFormsSubmitButtonText: String,
    @SerializedName("ticketFormsConfirmationMessage") val ticketFormsConfirmationMessage: String,
    val ticketFormsType: String?,
    val ticketFormsList: List<Long>?,
    val allowAttachments: Boolean,
    val allowScreenShots: Boolean,
)
