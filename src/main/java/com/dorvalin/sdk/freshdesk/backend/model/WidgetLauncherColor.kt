/*
 * Pairs the launcher's background and foreground colours, both kept as strings.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class WidgetLauncherColor(
        val widgetLauncherColorBackground: String,
        val widgetLauncherColorForeground: String
)
