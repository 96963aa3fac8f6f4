/*
 * Builds a complete RemoteConfig from fixed placeholder values, so callers only need to supply an
 * SDK id. The public minimal method is the only entry point. It builds the web chat config, which
 * in turn assembles separate content, appearance and advanced-option sections from private
 * builders. It then adds Android settings with push notifications off. Every call constructs new objects,
 * so no state is shared between results.
 */
package com.dorvalin.sdk.freshdesk.backend.model

/**
 * [RemoteConfig] factories filled with empty or default values.
 */
object RemoteConfigHarnessFixtures {

    /**
     * Uses one BrandColor with a white background and black foreground, plus black and white pairs
     * for buttons and launcher. Titles, names and the background image stay empty, logo and
     * launcher image are null, and widget offsets are zero.
     */
    private fun buildHarnessAppearance(): AppearanceConfig {
        val color = BrandColor(
            brandColorBackground = "#FFFFFF",
            brandColorForeground = "#000000",
        )
        return AppearanceConfig(
            visualBranding = VisualBranding(
                brandLogoUrl = null,
                brandColor = color,
                brandColorStyle = VisualBranding.BRAND_COLOR_STYLE_SOLID,
                buttonColor = ButtonColor("#000000", "#FFFFFF"),
                widgetLauncherColor = WidgetLauncherColor("#000000", "#FFFFFF"),
                backgroundImage = "",
            ),
            titles = Titles("", ""),
            profileInfo = ProfileInfo(businessName = "", businessLogoUrl = null),
            positionAndBehaviour = PositionAndBehaviour(
                widgetVisibility = "",
                widgetVisible = true,
                widgetLauncherStyle = "",
                widgetLauncherImage = null,
                widgetLauncherText = null,
                widgetSize = "",
                widgetPosition = "",
                widgetBottomOffset = 0,
                widgetSideOffset = 0,
                removeFreshworksBranding = false,
            ),
            customCssContent = null,
        )
    }

    /**
     * Every section is disabled and every list is empty, while the ticket form type and form list
     * are null rather than empty.
     */
    private fun buildHarnessContent(): ContentConfig {
        return ContentConfig(
            sortOrder = emptyList(),
            topics = Topics(
                topicsSectionTitle = "",
                topicsSectionEnabled = false,
                topicsList = emptyList(),
            ),
            knowledgeBase = KnowledgeBase(
                knowledgeBaseSectionTitle = "",
                knowledgeBaseSectionEnabled = false,
                knowledgeBaseList = emptyList(),
            ),
            ticketForms = TicketForms(
                ticketFormsSectionTitle = "",
                ticketFormsSectionEnabled = false,
                ticketFormsListTitle = "",
                ticketFormsSubmitButtonText = "",
                ticketFormsConfirmationMessage = "",
                ticketFormsType = null,
                ticketFormsList = null,
                allowAttachments = false,
                allowScreenShots = false,
            ),
        )
    }

    /**
     * Turns every boolean option off, and leaves the trusted urls and all three privacy-policy
     * fields null rather than false or empty.
     */
    private fun buildHarnessAdvanced(): AdvancedOptionsConfig {
        return AdvancedOptionsConfig(
            enableTrustedUrls = false,
            trustedUrls = null,
            showTypingIndicator = false,
            enableBrowserNotification = false,
            enableNotificationSound = false,
            enableAttachFile = false,
            hideResolvedConversation = false,
            enablePrivacyPolicy = false,
            privacyPolicySetting = PrivacyPolicySetting(
                privacyPolicyMessage = null,
                privacyPolicyLink = null,
                privacyPolicyLinkText = null,
            ),
            openKbOnLoad = false,
            showProductSpecificTickets = false,
            stopTrackingUserEvents = false,
            enableCaptcha = false,
        )
    }

    /**
     * The created and updated timestamps are 1, while the account and product ids are 0. User
     * auth enforcement takes the value of the DISABLED entry.
     */
    private fun buildHarnessWebChatConfig(): WebChatConfig {
        return WebChatConfig(
            webchatId = "harness-wc",
            accountId = 0L,
            productId = 0L,
            contentConfig = buildHarnessContent(),
            appearanceConfig = buildHarnessAppearance(),
            advancedOptionsConfig = buildHarnessAdvanced(),
            createdTime = 1L,
            updatedTime = 1L,
            userAuthenticationEnforcedState = UserAuthEnforcement.DISABLED.value,
        )
    }

    /**
     * Minimum [RemoteConfig] payload for the given [sdkId].
     */
    fun minimal(sdkId: String): RemoteConfig {
        // The web chat config is built first, then wrapped with the caller's sdkId and Android
        // settings with push notifications off.
        val config = buildHarnessWebChatConfig()
        return RemoteConfig(
            sdkId = sdkId,
            webChatConfig = config,
            androidSettings = AndroidSettings(notificationsEnabled = false),
        )
    }
}
