/*
 * Plain holder for a welcome message and its secondary sub-message.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Titles(
    val welcomeMessage: String,
    val welcomeSubMessage: String
)
