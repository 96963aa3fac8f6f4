/*
 * Builds the string maps that describe a logging session: device info plus the SDK host, and the
 * web chat account and product ids from remote config.
 */
package com.dorvalin.sdk.freshdesk.logging

import android.content.Context

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils

internal object LogSessionMetaUtils {
    private const val SDK_HOST_KEY = "sdk_host"
    private const val ACCOUNT_ID_KEY = "account_id"
    private const val PRODUCT_ID_KEY = "product_id"

    fun getSessionMeta(context: Context, sdkConfig: SDKConfig): Map<String, String> {
        return DeviceInfoUtils.getDeviceInfo(context)
            .toMutableMap().apply {
                // Copies into a mutable map so the host can be added; a device info key equal to
                // sdk_host would be replaced.
                put(SDK_HOST_KEY, sdkConfig.host)
            }
    }

    fun getWebChatIds(remoteConfig: RemoteConfig): Map<String, String> {
        val webChatConfig = remoteConfig.webChatConfig
        return mapOf(
            ACCOUNT_ID_KEY to webChatConfig.accountId.toString(),
            PRODUCT_ID_KEY to webChatConfig.productId.toString()
        )
    }
}
