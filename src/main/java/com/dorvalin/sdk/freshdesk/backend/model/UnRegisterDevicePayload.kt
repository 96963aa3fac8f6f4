/*
 * Request body for unregistering a device, identified by its device id.
 */
package com.dorvalin.sdk.freshdesk.backend.model

internal data class UnRegisterDevicePayload(val deviceId: String)
