/*
 * Wraps one User under a data field, which may be null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class UserResponse(val data: User?)
