/*
 * Creates the SDK web view from the dependencies the graph holds; each create() builds a new one,
 * so a reset bootstrap can make a fresh view.
 */
package com.dorvalin.sdk.freshdesk.ui

import android.content.Context
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SDKWebViewFactory @Inject constructor(
    private val context: Context,
    private val config: SDKConfig,
    private val bridge: WidgetToNativeBridge,
    private val loader: ScriptLoader,
) {
    fun create(): SDKWebView = SDKWebViewInstanceFactory.newSDKWebView(context, config, bridge, loader)
}
