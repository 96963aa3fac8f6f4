/*
 * Contract for the SDK's persisted settings, so callers can depend on this interface rather than
 * on SharedPreferences directly.
 */
package com.dorvalin.sdk.freshdesk.storage

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.JsonSerializable
import java.util.Locale

interface Preferences {

    fun setLocale(locale: Locale)
    fun getLocale(): Locale?

    fun setRemoteConfig(remoteConfig: RemoteConfig?)
    fun getRemoteConfig(): RemoteConfig?

    fun setLastFetchInterval(interval: Long)
    fun getLastFetchInterval(): Long

    /**
     * Generic storage for JsonSerializable values under a key the caller chooses; the caller must
     * pass the same class when reading it back.
     */
    fun <T : JsonSerializable> putObject(key: String, value: T)
    fun <T : JsonSerializable> getObject(key: String, type: Class<T>): T?

    fun setDeviceToken(token: String)
    fun getDeviceToken(): String?

    fun setDeviceId(deviceId: String?)
    fun getDeviceId(): String?

}
