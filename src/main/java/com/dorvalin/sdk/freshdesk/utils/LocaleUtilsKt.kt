/*
 * getLocale reads the first locale of the application configuration and falls back to the JVM
 * default locale. changeLocale sets that JVM default for the whole process and writes the new
 * locale into the configuration objects of both the application context and the given context.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.content.res.Configuration
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import java.util.Locale
import timber.log.Timber

/**
 * Retrieves the current locale of the device based on the provided context.
 *
 * @param context The context from which the locale is retrieved.
 * @return The [Locale] object representing the device's current language/region settings.
 */
internal fun getLocale(context: Context): Locale {
    // If applicationContext is null, the let block is skipped, locale stays null and the default
    // is returned.
    var locale: Locale? = null

    @Suppress("TooGenericExceptionCaught")
    context.applicationContext?.let {
        try {
            val config: Configuration = it.resources.configuration
            locale = config.locales[0]
        } catch (throwable: Exception) {
            Timber.logErrorForest(tag = "FreshdeskSDK", message = throwable.message ?: "")
            // let is inline, so this return exits getLocale itself and not just the lambda.
            return Locale.getDefault()
        }
    }
    return locale ?: Locale.getDefault()
}

/**
 * Changes the locale/language for the application context and activity context.
 *
 * This function sets the default locale and updates the configurations of the
 * application context and of the given context with the specified language code.
 *
 * @param context The current [Context] (typically an [Activity] or an [Application]).
 * @param lang The language code (ISO 639-1 standard) to be applied (e.g., "en" for English, "es" for Spanish).
 *
 */
internal fun changeLocale(context: Context, lang: String) {
    val locale = Locale(lang)
    // Locale.setDefault changes the default for every later Locale lookup in the process, not just
    // this context.
    Locale.setDefault(locale)

    // Update application context locale
    val appConfig = context.applicationContext.resources.configuration
    // setLocale changes the Configuration object held by the resources in place.
    appConfig.setLocale(locale)
    context.applicationContext.createConfigurationContext(appConfig)

    // Update activity context locale
    val activityConfig = context.resources.configuration
    activityConfig.setLocale(locale)
    context.applicationContext.createConfigurationContext(appConfig)
}
