/*
 * Holds the privacy policy message, link text and link target, all nullable.
 */
package com.dorvalin.sdk.freshdesk.data.content

data class PrivacyPolicyContent(
    val privacyPolicyMessage: String? = null,
    val privacyPolicyLinkText: String? = null,
    val privacyPolicyLink: String? = null,
)
