/*
 * Carries the single interval value that paces remote configuration fetches.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RefreshIntervals(
    val remoteConfigFetchInterval: Long,
)
