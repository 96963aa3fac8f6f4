/*
 * Builds a fresh WebWidgetConfig on every call from the current SDKConfig, the remote config and a
 * device environment. The device environment is computed once, at construction. Because
 * updateSdkConfig can swap sdkConfig, each later getWidgetConfig call reflects the latest
 * settings. The remote config lambda is invoked on every build rather than cached here.
 */
package com.dorvalin.sdk.freshdesk.data

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.content.toWireContentMap
import com.dorvalin.sdk.freshdesk.ui.DEFAULT_FLAGS
import com.dorvalin.sdk.freshdesk.utils.MobileSdkHeaderUtils
import com.google.gson.Gson
import java.util.HashMap
import javax.inject.Inject

internal class WidgetConfigProvider @Inject constructor(
    context: Context,
    var sdkConfig: SDKConfig,
    private val remoteConfigProvider: () -> RemoteConfig,
    private val gson: Gson
) {

    /**
     * This is null when the app's own package is not found, so appName falls back to UNKNOWN.
     */
    private val packageInfo: PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, DEFAULT_FLAGS)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private val sdkEnvironment = SDKEnvironment(
        mobileSDKCustomHeader = MobileSdkHeaderUtils.getUserAgent(context),
        deviceMeta = DeviceMeta(
            appVersion = packageInfo?.versionName ?: UNKNOWN,
            sdkVersion = BuildConfig.SDK_VERSION
        )
    )

    fun getWidgetConfig(): WebWidgetConfig {
        val allHeaders = HashMap<String, Any>()
        allHeaders.putAll(sdkConfig.headerProps)

        // This is set after copying headerProps, so it overrides any caller-supplied
        // hideChatButton value.
        allHeaders[HIDE_CHAT_BUTTON] = true

        val contentConfigMap: Map<String, Any> =
            sdkConfig.contentConfiguration?.toWireContentMap(gson) ?: emptyMap()

        return WebWidgetConfig(
            token = sdkConfig.token,
            host = sdkConfig.host,
            widgetId = remoteConfigProvider.invoke().webChatConfig.webchatId,
            jwtAuthToken = sdkConfig.jwt,
            contactProperties = ContactProperties(language = sdkConfig.locale),
            config = WebWidgetConfig.Config(
                content = contentConfigMap,
                headerProperty = allHeaders
            ),
            sdkEnvironment = sdkEnvironment
        )
    }

    fun updateSdkConfig(newConfig: SDKConfig) {
        sdkConfig = newConfig
    }
}
