/*
 * Builds the SDK user-agent string in one pass, in the form "FreshdeskSDK/2.2.4 (<platform>; <OS
 * release>; <model>; <app version>; <package>)".
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.os.Build
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.HostPlatform

/**
 * Helper utility that builds the user-agent string of the SDK from the
 * [HostPlatform] host platform, the OS version, the device model,
 * the app version name and the package name.
 */
internal object MobileSdkHeaderUtils {
    fun getUserAgent(context: Context): String = buildString {
        append("FreshdeskSDK/")
        append(BuildConfig.SDK_VERSION)
        append(" (")
        append(HostPlatform.get().value)
        append("; ")
        append(Build.VERSION.RELEASE)
        append("; ")
        append(Build.MODEL)
        append("; ")
        // This falls back to "unknown" when package info cannot be read.
        append(AppInfoUtils.getVersionName(context))
        append("; ")
        append(context.packageName)
        append(")")
    }
}
