/*
 * Answers whether the device has a connected network, as the system's ConnectivityManager reports
 * it at the moment of each call.
 */
package com.dorvalin.sdk.freshdesk.backend.network

import android.content.Context
import android.net.ConnectivityManager

internal class NetworkManager private constructor(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    companion object {
        fun getInstance(context: Context): NetworkManager = NetworkManager(context)
    }
}
