/*
 * Gson fills notificationsEnabled from the JSON key androidPushNotificationEnabled.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class AndroidSettings(
    @SerializedName("androidPushNotificationEnabled")
    val notificationsEnabled: Boolean
)
