/*
 * The backend calls the SDK makes, each answering with a Result: the remote config of this SDK
 * id, and registering or removing this device's push token for the current visitor.
 */
package com.dorvalin.sdk.freshdesk.backend.repository

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig

interface FreshdeskRepository {
    suspend fun getRemoteConfig(): Result<RemoteConfig>

    /** Gives the device id the backend assigned to [token]. */
    suspend fun registerForNotifications(token: String): Result<String>

    suspend fun unregisterFromNotifications(deviceId: String): Result<String>
}
