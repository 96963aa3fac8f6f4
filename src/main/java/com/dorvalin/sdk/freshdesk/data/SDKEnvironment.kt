/*
 * Holds the lowercase platform name, custom header and device metadata for JSON serialization.
 */
package com.dorvalin.sdk.freshdesk.data

data class SDKEnvironment(
    val platform: String = "Android".lowercase(),
    val mobileSDKCustomHeader: String,
    val deviceMeta: DeviceMeta,
) : JsonSerializable()
