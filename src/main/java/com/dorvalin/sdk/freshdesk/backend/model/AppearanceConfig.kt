/*
 * Bundles branding, titles, profile info, positioning and optional custom CSS into one immutable
 * value.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class AppearanceConfig(
	val visualBranding: VisualBranding,
	val titles: Titles,
	val profileInfo: ProfileInfo,
	val positionAndBehaviour: PositionAndBehaviour,
	val customCssContent: String?,
)
