/*
 * Holds a process-wide record of which host framework embeds the SDK, with each constant carrying
 * its lowercase identifier string.
 */
package com.dorvalin.sdk.freshdesk

import kotlin.jvm.JvmStatic

enum class HostPlatform(val value: String) {
    PHONEGAP("phonegap"),
    REACT_NATIVE("reactnative"),
    FLUTTER("flutter"),
    XAMARIN("xamarin"),
    ANDROID("android");

    companion object {
        @Volatile
        private var platform: HostPlatform? = null

        @JvmStatic
        fun set(platform: HostPlatform) {
            this.platform = platform
        }

        @JvmStatic
        fun get(): HostPlatform {
            // A null field, before any set call or after resetForTests, reads as ANDROID.
            return platform ?: ANDROID
        }

        internal fun resetForTests() {
            platform = null
        }
    }
}
