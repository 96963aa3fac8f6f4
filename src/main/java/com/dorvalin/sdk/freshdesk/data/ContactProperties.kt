/*
 * Carries the contact's language and turns it into JSON through the shared base class.
 */
package com.dorvalin.sdk.freshdesk.data

data class ContactProperties(
    val language: String,
) : JsonSerializable()
