/*
 * Holds a privacy policy message, a link and the link's text, and any of them may be null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class PrivacyPolicySetting(
    val privacyPolicyMessage: String?,
    val privacyPolicyLink: String?,
    val privacyPolicyLinkText: String?
)
