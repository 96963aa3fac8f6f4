/*
 * Plain data holder of feature toggles and settings. trustedUrls is the only nullable field, so
 * readers must handle its absence, while privacyPolicySetting is declared non-null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class AdvancedOptionsConfig(
    val enableTrustedUrls: Boolean,
    val trustedUrls: List<String>?,
    val showTypingIndicator: Boolean,
    val enableBrowserNotification: Boolean,
    val enableNotificationSound: Boolean,
    val enableAttachFile: Boolean,
    val hideResolvedConversation: Boolean,
    val enablePrivacyPolicy: Boolean,
    val privacyPolicySetting: PrivacyPolicySetting,
    val openKbOnLoad: Boolean,
    val showProductSpecificTickets: Boolean,
    val stopTrackingUserEvents: Boolean,
    val enableCaptcha: Boolean
)
