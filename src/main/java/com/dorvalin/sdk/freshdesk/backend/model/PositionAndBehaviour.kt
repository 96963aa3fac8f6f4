/*
 * Carries widget display settings: visibility, launcher style with an optional image and text,
 * size, position with bottom and side offsets, and a branding flag.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class PositionAndBehaviour(
    val widgetVisibility: String,
    val widgetVisible: Boolean,
    val widgetLauncherStyle: String,
    val widgetLauncherImage: String?,
    val widgetLauncherText: String?,
    val widgetSize: String,
    val widgetPosition: String,
    val widgetBottomOffset: Int,
    val widgetSideOffset: Int,
    val removeFreshworksBranding: Boolean
)
