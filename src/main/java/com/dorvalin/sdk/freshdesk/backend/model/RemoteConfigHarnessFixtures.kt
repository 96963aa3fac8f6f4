/*
 * Builds a complete RemoteConfig from fixed placeholder values, so callers only need to supply an
 * SDK id. The public minimal method is the only entry point. It builds the web chat config, which
 * in turn assembles separate content, appearance and advanced-option sections from private
 * builders. It then adds Android settings with screenshots off. Every call constructs new objects,
 * so no state is shared between results.
 */
package com.dorvalin.sdk.freshdesk.backend.model

/**
 * [RemoteConfig] factories filled with empty or default values.
 */
object RemoteConfigHarnessFixtures {

    /**
     * Uses one BrandColor with white for light theme and black for dark theme, plus black and
     * white pairs for buttons and launcher. Titles, names and text color stay empty, logo and
     * sender images are null, and widget width and height are zero.
     */
    private fun buildHarnessAppearance(): AppearanceConfig {
        val color = BrandColor(
            lightThemeColor = "#FFFFFF",
            darkThemeColor = "#000000",
        )
        return AppearanceConfig(
            primaryThemeColor = VisualBranding(
                fontKey = null,
                primaryColor = color,
                widgetPrimaryTone = "SOLID",
                buttonColor = ButtonColor("#000000", "#FFFFFF"),
                widgetLauncherColor = WidgetLauncherColor("#000000", "#FFFFFF"),
                textColor = "",
            ),
            sdkTitles = Titles("", ""),
            profileInfo = ProfileInfo(businessName = "", businessLogoUrl = null),
            metadata = PositionAndBehaviour(
                position = "",
                enablePinchToZoom = true,
                placeholderText = "",
                preMessageSenderImageUrl = null,
                postMessageSenderImageUrl = null,
                preMessageSenderName = "",
                postMessageSenderName = "",
                widgetWidth = 0,
                widgetHeight = 0,
                hideBrandingName = false,
            ),
            disclaimer = null,
        )
    }

    /**
     * Every section is disabled and every list is empty, while the ticket form type and form list
     * are null rather than empty.
     */
    private fun buildHarnessContent(): ContentConfig {
        return ContentConfig(
            defaultConversations = emptyList(),
            recommendedTopics = Topics(
                sectionTitle = "",
                sectionEnabled = false,
                topicsList = emptyList(),
            ),
            knowledgeBase = KnowledgeBase(
                sectionTitle = "",
                sectionEnabled = false,
                sectionList = emptyList(),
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
     * Turns every boolean option off, and leaves the CSAT link and all three privacy-policy fields
     * null rather than false or empty.
     */
    private fun buildHarnessAdvanced(): AdvancedOptionsConfig {
        return AdvancedOptionsConfig(
            enableTranscriptForConversation = false,
            csatSurveyLink = null,
            enableDragAndDrop = false,
            enableContainBusinessNameToogle = false,
            enableCaptureEmail = false,
            enableBackgroundFcmNotification = false,
            enableDisableState = false,
            enableDefaultTopicSearch = false,
            privacyPolicy = PrivacyPolicySetting(
                privacyPolicyEnabled = null,
                privacyPolicyNote = null,
                privacyPolicyText = null,
            ),
            reEnableProactiveConcierge = false,
            skipPreChatPostBotEngage = false,
            wcCsatEnabled = false,
            wpcCsatEnabled = false,
        )
    }

    /**
     * The created and last-updated timestamps are 1, while both published timestamps are 0. User
     * auth enforcement takes the value of the DISABLED entry.
     */
    private fun buildHarnessWebChatConfig(): WebChatConfig {
        return WebChatConfig(
            configVersion = "harness-wc",
            createdLocalTimeInUtcEpoch = 1L,
            lastUpdatedLocalTimeInUtcEpoch = 1L,
            contentConfig = buildHarnessContent(),
            appearanceConfig = buildHarnessAppearance(),
            advancedOptions = buildHarnessAdvanced(),
            lastPublishedLocalTimeInUtcEpoch = 0L,
            lastPublishedByAgentLocalTimeInUtcEpoch = 0L,
            userAuthEnforcement = UserAuthEnforcement.DISABLED.value,
        )
    }

    /**
     * Minimum [RemoteConfig] payload for the given [sdkId].
     */
    fun minimal(sdkId: String): RemoteConfig {
        // The web chat config is built first, then wrapped with the caller's sdkId and Android
        // settings that disallow screenshots.
        val config = buildHarnessWebChatConfig()
        return RemoteConfig(
            sdkId = sdkId,
            webChatConfig = config,
            androidSettings = AndroidSettings(allowScreenShots = false),
        )
    }
}
