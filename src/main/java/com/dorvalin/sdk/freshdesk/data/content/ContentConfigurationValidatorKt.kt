/*
 * Checks the header content of a configuration for likely template mistakes and reports them as
 * debug log lines, without changing or rejecting anything. Collection returns a list of messages,
 * which is empty when headers are absent, and the logging function sends each message with a fixed
 * tag.
 */
@file:JvmName("ContentConfigurationValidatorKt")

package com.dorvalin.sdk.freshdesk.data.content

import com.dorvalin.sdk.freshdesk.extensions.d
import timber.log.Timber

internal fun collectContentConfigurationWarnings(configuration: ContentConfiguration): List<String> {
    val warnings = mutableListOf<String>()
    val headers = configuration.headers ?: return warnings

    // Only a fallback that is set but blank warns; a null fallback is accepted.
    headers.typicallyRepliesFewMinsFallback?.let { fallback ->
        if (fallback.isBlank()) {
            warnings.add("typically_replies_few_mins_fallback is blank")
        }
    }

    val channelResponse = headers.channelResponse
    // Warns when online is present but has nothing usable, for example a default of only spaces,
    // minutes null, and hours with both templates blank.
    channelResponse?.online?.let { online ->
        if ((online.default.isNullOrBlank())
            && isEffectivelyEmpty(online.minutes)
            && isEffectivelyEmpty(online.hours)
        ) {
            warnings.add("channel_response.online has no default, minutes, or hours templates")
        }
        online.minutes?.let { collectTimePlaceholderWarnings(it, "channel_response.online.minutes", warnings) }
        online.hours?.let { collectTimePlaceholderWarnings(it, "channel_response.online.hours", warnings) }
    }

    return warnings
}

internal fun logContentConfigurationWarnings(configuration: ContentConfiguration) {
    collectContentConfigurationWarnings(configuration).forEach { warning ->
        // Named arguments select the SDK's debug-log extension over Timber's own d()
        Timber.Forest.d(tag = "FreshdeskSDK", message = "ContentConfiguration: $warning")
    }
}

private const val TIME_PLACEHOLDER = "{{time}}"

private fun isEffectivelyEmpty(templates: TimeUnitTemplates?): Boolean {
    if (templates == null) return true
    return templates.one.isNullOrBlank() && templates.more.isNullOrBlank()
}

private fun collectTimePlaceholderWarnings(
    templates: TimeUnitTemplates,
    path: String,
    warnings: MutableList<String>,
) {
    // A non-blank template without the placeholder warns: a minutes one of "in 5 minutes" yields
    // "channel_response.online.minutes.one is set but missing {{time}} placeholder".
    listOf("one" to templates.one, "more" to templates.more).forEach { (field, value) ->
        if (!value.isNullOrBlank() && !value.contains(TIME_PLACEHOLDER)) {
            warnings.add("$path.$field is set but missing $TIME_PLACEHOLDER placeholder")
        }
    }
}
