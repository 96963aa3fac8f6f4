/*
 * Wraps a payload of generic type T with a required message and an optional status, timestamp and
 * error.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class CommonResponse<T>(
	val data: T,
	val status: String?,
	val timestamp: Long?,
	val message: String,
	val error: Error?
)
