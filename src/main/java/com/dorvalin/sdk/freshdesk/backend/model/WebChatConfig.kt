/*
 * Groups one web chat's identifiers, its content, appearance and advanced-option settings,
 * timestamps and authentication state.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class WebChatConfig(
        val webchatId: String,
        val accountId: Long,
        val productId: Long,
        val contentConfig: ContentConfig,
        val appearanceConfig: AppearanceConfig,
        val advancedOptionsConfig: AdvancedOptionsConfig,
        val createdTime: Long,
        val updatedTime: Long,
        val userAuthenticationEnforcedState: String
)
