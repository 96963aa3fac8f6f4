/*
 * Sends SDK log lines to debug output only when debug mode is on and the tag is FreshdeskSDK.
 */
package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.sdk.freshdesk.data.SDKConfig

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
internal class ConsoleLogTree @Inject constructor(private val config: SDKConfig) : Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return config.debugMode && "FreshdeskSDK" == tag
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Repeats the isLoggable filter so direct log calls are filtered too.
        if (!config.debugMode || "FreshdeskSDK" != tag) return
        super.log(priority, "FreshdeskSDK", message, t)
    }
}
