/*
 * Rewrites every outgoing OkHttp request so it carries the SDK's JSON content headers, account
 * token and client identification. When present, the visitor and JWT tokens are added too. The
 * rewritten request then continues down the chain.
 */
package com.dorvalin.sdk.freshdesk.backend.api

import android.content.Context

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.utils.MobileSdkHeaderUtils

import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
    private val context: Context,
    private val configProvider: BackendConfigProvider
) : Interceptor {
          override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Removing before adding leaves exactly one value for each of these headers, because
        // addHeader would otherwise append beside a caller-set value. Authorization is removed and
        // never re-added.
        val newRequestBuilder = originalRequest.newBuilder()
            .removeHeader("Content-Type")
            .removeHeader("Accept")
            .removeHeader("User-Agent")
            .removeHeader("Authorization")
            .addHeader("Content-Type", "application/json")
            .addHeader("x-webchat-token", configProvider.config().accountToken)
            .addHeader("Accept", "application/json")
            .addHeader("x-fd-mobile-sdk", MobileSdkHeaderUtils.getUserAgent(context))
            .addHeader("X-App-Package-Name", context.packageName)
            .addHeader("X-FC-Platform", "Android")
            .addHeader("sdkType", "freshdesk-sdk")

        // config() is read afresh on every request, so token changes apply to the next call, and a
        // null token simply leaves its header out.
        val visitorToken = configProvider.config().visitorToken
        if (visitorToken != null) {
            newRequestBuilder.addHeader("x-fd-wc-token", visitorToken)
        }

        val jwtAuthToken = configProvider.config().jwtToken
        if (jwtAuthToken != null) {
            newRequestBuilder.addHeader("x-visitor-auth-token", jwtAuthToken)
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
