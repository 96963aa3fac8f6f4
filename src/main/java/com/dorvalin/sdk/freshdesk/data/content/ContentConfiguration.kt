/*
 * Holds the typed header, placeholder and privacy policy content plus raw extra entries;
 * toWireContentMap turns it into the wire content map, and typed fields win over extra keys with
 * the same name.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

@CoversArea(
    CoverageArea.CONTENT_CONFIGURATION,
    CoverageArea.RESPONSE_EXPECTATION,
)
data class ContentConfiguration(
    val headers: HeaderContent? = null,
    val placeholders: PlaceholderContent? = null,
    val privacyPolicySetting: PrivacyPolicyContent? = null,
    /**
     * Raw key-value entries for other wire branches.
     * These are merged into the content map only for keys not already
     * produced by the typed fields.
     */
    @Transient
    val additionalContentKeys: Map<String, Any> = emptyMap(),
)
