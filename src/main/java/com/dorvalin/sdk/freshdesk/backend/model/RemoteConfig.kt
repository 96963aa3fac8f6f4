/*
 * Groups an SDK id with web chat and Android settings, and Gson reads androidSettings from the
 * androidPushNotificationSettings key.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    val sdkId: String,
    val webChatConfig: WebChatConfig,
    @SerializedName("androidPushNotificationSettings") val androidSettings: AndroidSettings,
)
