/*
 * Matches a sampling rule against this device: every criterion key must exist in the device info
 * map with an equal value.
 */
package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.logging.sampling.SamplingRuleEvaluator

internal class DeviceSampleEvaluator(private val deviceInfo: Map<String, String>) : SamplingRuleEvaluator {

    override val ruleId: String
        get() = "sdkMeta"

    override var uniqueId: String? = null

    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
        // Empty criteria match every device.
        if (criteria.isEmpty()) return true

        for (criterion in criteria.entries) {
            val keyToBeMatched = criterion.key
            val valueToBeMatched = criterion.value

            // The first missing or unequal entry rejects, e.g. {k=1} fails for k=2.
            if (!deviceInfo.containsKey(keyToBeMatched)) return false
            if (deviceInfo[keyToBeMatched] != valueToBeMatched) return false

        }
        return true
    }
}
