/*
 * Pairs a required brand background color string with its foreground color string.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class BrandColor(
	val brandColorBackground: String,
	val brandColorForeground: String
)
