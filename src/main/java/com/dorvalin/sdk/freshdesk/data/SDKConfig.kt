/*
 * Holds the settings the SDK starts with (token, host, SDK id, locale, optional JWT, header
 * properties, platform, content settings, debug flag) as a JSON-serializable data class that also
 * acts as a sampling rule. Every optional field has a default, so only token, host and sdkID are
 * required.
 */
package com.dorvalin.sdk.freshdesk.data

import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.sdk.freshdesk.HostPlatform
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

@CoversArea(CoverageArea.CORE_API, CoverageArea.CONTENT_CONFIGURATION)
data class SDKConfig constructor(
    val token: String,
    val host: String,
    val sdkID: String,
    val locale: String = "",
    val jwt: String? = null,
    val headerProps: Map<String, Any> = emptyMap(),
    val hostPlatform: HostPlatform = HostPlatform.ANDROID,
    val contentConfiguration: ContentConfiguration? = null,
    override val ruleId: String = "sdkConfig",
    override val uniqueId: String? = sdkID,
    val debugMode: Boolean = false
) : JsonSerializable(), SamplingRuleEvaluator {
    /**
     * Returns true for any criteria map, empty included, so sampling criteria never exclude this
     * config. By default uniqueId takes the sdkID value.
     */
    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean = true
}
