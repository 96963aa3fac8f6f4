/*
 * Describes the device and app for JSON payloads. Build fields fall back to Unknown when null,
 * while the app and SDK versions must be supplied.
 */
package com.dorvalin.sdk.freshdesk.data

import android.os.Build

data class DeviceMeta(
    val os: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE ?: "Unknown",
    val deviceModel: String = Build.MODEL ?: "Unknown",
    val manufacturer: String = Build.MANUFACTURER ?: "Unknown",
    val appVersion: String,
    val sdkVersion: String,
) : JsonSerializable()
