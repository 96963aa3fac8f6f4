/*
 * Wraps a JWT auth token string so it can be sent as a JSON object through the shared serializer.
 */
package com.dorvalin.sdk.freshdesk.data

internal data class JwtTokenWrapper(
    val jwtAuthToken: String,
) : JsonSerializable()
