/*
 * Gathers device, OS and app-version facts into a string map keyed by the KEY_ constants, taking
 * the app version fields from AppInfoUtils.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.os.Build
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import timber.log.Timber

internal object DeviceInfoUtils {

    const val KEY_MANUFACTURER: String = "manufacturer"
    const val KEY_MODEL: String = "model"
    const val KEY_OS: String = "os"
    const val KEY_OS_VERSION: String = "os_version"
    const val KEY_OS_VERSION_CODE: String = "os_version_code"
    const val KEY_APP_VERSION: String = "app_version"
    const val KEY_APP_VERSION_CODE: String = "app_version_code"
    const val KEY_SDK_VERSION_CODE: String = "sdk_version_code"

    fun getDeviceInfo(
        context: Context
    ): Map<String, String> {
        // The map is created before the try block, so if something fails, the catch returns
        // whatever entries were already filled in.
        val deviceInfo = HashMap<String, String>()
        return try {
            deviceInfo[KEY_MANUFACTURER] = Build.MANUFACTURER
            deviceInfo[KEY_MODEL] = Build.MODEL
            deviceInfo[KEY_OS] = "android"
            deviceInfo[KEY_OS_VERSION] = Build.VERSION.RELEASE
            deviceInfo[KEY_OS_VERSION_CODE] = Build.VERSION.SDK_INT.toString()
            deviceInfo[KEY_APP_VERSION] = AppInfoUtils.getVersionName(context)
            // If package info is unavailable, the entry is "-1", and the version name entry is
            // "unknown".
            deviceInfo[KEY_APP_VERSION_CODE] = AppInfoUtils.getVersionCode(context).toString()
            // The SDK's own version code, the same on every device and host app.
            deviceInfo[KEY_SDK_VERSION_CODE] = BuildConfig.VERSION_CODE.toString()
            deviceInfo
        } catch (throwable: Exception) {
            Timber.logErrorForest(tag = "FreshdeskSDK", message = "getDeviceInfo ${throwable.stackTraceToString()}")
            deviceInfo
        }
    }
}
