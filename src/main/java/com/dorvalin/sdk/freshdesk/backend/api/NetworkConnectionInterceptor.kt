/*
 * Stops OkHttp requests when NetworkManager reports no connectivity, failing them with an
 * IOException before anything is sent. Otherwise the request proceeds unchanged.
 */
package com.dorvalin.sdk.freshdesk.backend.api

import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkConnectionInterceptor(
    private val networkManager: NetworkManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Checked per request, so availability reflects the moment of each call.
        return if (networkManager.isAvailable()) {
            chain.proceed(chain.request())
        } else {
            // Throwing an IOException will cause the Retrofit call to fail.
            throw IOException("No internet connection")
        }
    }
}
