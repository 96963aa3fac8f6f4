/*
 * Settings for a topics section: its title, an on/off flag and topic ids.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Topics(
    val topicsSectionTitle: String,
    val topicsSectionEnabled: Boolean,
    val topicsList: List<Long>
)
