/*
 * Stand-in for the maker's logging library (com.dorvalin.logging), which no registry serves: a
 * subject that a sampling rule is checked against.
 */
package com.dorvalin.logging.sampling

interface SamplingRuleEvaluator {
    val ruleId: String
    val uniqueId: String?

    fun applySamplingCriteria(criteria: Map<String, String>): Boolean
}
