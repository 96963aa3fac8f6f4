/*
 * Pairs a device token with properties that default to one entry marking the device type as
 * android.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RegisterDevicePayload(
    val deviceToken: String,
    val deviceProperties: Map<String, Any> = mapOf("deviceType" to "android"),
)
