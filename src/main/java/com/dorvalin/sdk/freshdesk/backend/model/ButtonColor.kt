/*
 * Pairs a required button background color string with its foreground color string.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ButtonColor(
	val buttonColorBackground: String,
	val buttonColorForeground: String
)
