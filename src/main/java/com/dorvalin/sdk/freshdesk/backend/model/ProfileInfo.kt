/*
 * Holds a business display name and an optional logo URL for branding.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ProfileInfo(val businessName: String, val businessLogoUrl: String?)
