/*
 * Pairs a numeric error code with a text of details.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Error(
    val code: Long,
    val details: String
)
