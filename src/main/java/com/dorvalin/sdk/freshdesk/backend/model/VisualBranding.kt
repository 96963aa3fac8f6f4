/*
 * Holds a widget's branding: logo, colour groups and background image; only the logo URL may be
 * null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class VisualBranding(
        val brandLogoUrl: String?,
        val brandColor: BrandColor,
        val brandColorStyle: String,
        val buttonColor: ButtonColor,
        val widgetLauncherColor: WidgetLauncherColor,
        val backgroundImage: String,
) {
    companion object {
        /**
         * Named values for brandColorStyle, which is a plain String and can hold others.
         */
        const val BRAND_COLOR_STYLE_SOLID = "SOLID"
        const val BRAND_COLOR_STYLE_GRADIENT = "GRADIENT"
    }
}
