/*
 * Top-level constants shared across the SDK, plus isEnabled, which always returns true.
 */
package com.dorvalin.sdk.freshdesk.ui

const val INVALID_ID = -2
const val DEFAULT_FLAGS = 0

const val svgDataPrefix = "data:image/svg"
const val svgExtension = ".svg"

const val enabled = true
fun isEnabled() = enabled
