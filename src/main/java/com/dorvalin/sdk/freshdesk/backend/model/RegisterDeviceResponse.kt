/*
 * Wraps the device identifier returned by device registration.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RegisterDeviceResponse(
    val deviceId: String,
)
