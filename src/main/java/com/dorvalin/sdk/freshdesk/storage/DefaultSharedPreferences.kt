/*
 * Persists SDK settings in an injected SharedPreferences: locale, remote config, last fetch
 * interval, device token and id, plus arbitrary JSON objects under caller-chosen keys. Each setter
 * writes through the core-ktx edit block, which applies the change asynchronously by default. Each
 * getter reads the same key back. Structured values are stored as JSON strings and parsed with
 * Gson on the way out.
 */
package com.dorvalin.sdk.freshdesk.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.JsonSerializable
import com.google.gson.Gson
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultSharedPreferences @Inject constructor(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : Preferences {

    /**
     * These key strings are the on-disk names, so renaming one makes previously stored values
     * unreachable.
     */
    companion object {
        private const val notifConfigKey = "pref_key_notif_config"
        private const val localeKey = "pref_key_locale"
        private const val remoteConfigKey = "pref_key_remote_config"
        private const val lastFetchIntervalKey = "pref_key_last_fetch_interval"
        private const val deviceTokenKey = "pref_key_device_token"
        private const val deviceIdKey = "pref_key_device_id"
    }

    /**
     * Only the language code is kept, so region and variant are dropped: Locale("pt", "BR") is
     * stored as "pt" and read back as Locale("pt").
     */
    override fun setLocale(locale: Locale) {
        preferences.edit { putString(localeKey, locale.language) }
    }

    override fun getLocale(): Locale? {
        val language = preferences.getString(localeKey, null)
        return language?.let {
            Locale(it)
        }
    }

    override fun setRemoteConfig(remoteConfig: RemoteConfig?) {
        preferences.edit {
            val json = gson.toJson(remoteConfig)
            putString(remoteConfigKey, json).apply()
        }
    }

    /**
     * With the key absent the string is null, which Gson's fromJson maps to a null result.
     */
    override fun getRemoteConfig(): RemoteConfig? {
        val json = preferences.getString(remoteConfigKey, null)
        return gson.fromJson(json, RemoteConfig::class.java)
    }

    override fun setLastFetchInterval(interval: Long) {
        preferences.edit {
            putLong(lastFetchIntervalKey, interval).apply()
        }
    }

    /**
     * Returns 0 until setLastFetchInterval has been called once.
     */
    override fun getLastFetchInterval(): Long {
        return preferences.getLong(lastFetchIntervalKey, 0L)
    }

    /**
     * The stored string comes from the value's own toJson, but getObject parses it with Gson, so a
     * round trip needs toJson output that Gson can map onto the requested class.
     */
    override fun <T : JsonSerializable> putObject(key: String, value: T) {
        preferences.edit { putString(key, value.toJson()) }
    }

    override fun <T : JsonSerializable> getObject(key: String, type: Class<T>): T? {
        return Gson().fromJson(preferences.getString(key, ""), type)
    }

    override fun setDeviceToken(token: String) {
        preferences.edit {
            putString(deviceTokenKey, token)
        }
    }

    override fun getDeviceToken(): String? {
        return preferences.getString(deviceTokenKey, null)
    }

    /**
     * Passing null to putString removes the key in SharedPreferences, so a later getDeviceId
     * returns null.
     */
    override fun setDeviceId(deviceId: String?) {
        preferences.edit {
            putString(deviceIdKey, deviceId)
        }
    }

    override fun getDeviceId(): String? {
        return preferences.getString(deviceIdKey, null)
    }

}
