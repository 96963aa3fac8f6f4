/*
 * Logging wrappers over Timber. The tagged variants pass through logWithPriority, which sets a tag
 * for the next log call and picks the Timber level. The untagged variants use Timber directly with
 * its own tag handling. logAlwaysError bypasses Timber and writes straight to android.util.Log.
 * Every wrapper invokes its message lambda on each call, whatever trees are planted.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.annotation.SuppressLint
import android.util.Log

import timber.log.Timber

inline fun logDebugTagged(tag: String = "FreshdeskSDK", crossinline message: () -> String) {
    Timber.logDebugForest(tag, message())
}

inline fun logErrorTagged(tag: String = "FreshdeskSDK", crossinline message: () -> String) {
    Timber.logErrorForest(tag, message())
}
inline fun logInfoTagged(tag: String = "FreshdeskSDK", crossinline message: () -> String) {
    Timber.logInfoForest(tag, message())
}

inline fun logWarnTagged(tag: String = "FreshdeskSDK", crossinline message: () -> String) {
    Timber.logWarnForest(tag, message())
}

/**
 * Lint is silenced because this call deliberately uses Log instead of Timber, so it prints even
 * when no Timber tree is planted.
 */
@SuppressLint("LogNotTimber")
inline fun logAlwaysError(tag: String = "FreshdeskSDK", message: () -> String) {
    Log.e(tag, message())
}

inline fun logError(message: () -> String) {
    Timber.e(message())
}

inline fun logDebug(message: () -> String) {
    Timber.d(message())
}

inline fun logInfo(message: () -> String) {
    Timber.i(message())
}

inline fun logWarn(message: () -> String) {

    Timber.w(message())
}

inline fun logVerbose(message: () -> String) {
    Timber.v(message())
}

@PublishedApi
internal fun Timber.Forest.logInfoForest(tag: String, message: String, throwable: Throwable? = null) =
    logWithPriority(Log.INFO, tag, message, throwable)

@PublishedApi
internal fun Timber.Forest.logDebugForest(tag: String, message: String, throwable: Throwable? = null) =
    logWithPriority(Log.DEBUG, tag, message, throwable)

@PublishedApi
internal fun Timber.Forest.logWarnForest(tag: String, message: String, throwable: Throwable? = null) =
    logWithPriority(Log.WARN, tag, message, throwable)

@PublishedApi
internal fun Timber.Forest.logErrorForest(tag: String, message: String, throwable: Throwable? = null) =
    logWithPriority(Log.ERROR, tag, message, throwable)

@PublishedApi
internal fun Timber.Forest.logWtfForest(tag: String, message: String, throwable: Throwable? = null) =
    logWithPriority(Log.ASSERT, tag, message, throwable)

/**
 * Timber's tag() applies only to the next log call, so it is set right before the level dispatch.
 * An empty message becomes "<Empty Log>". A priority outside the six Log levels, such as 0, throws
 * IllegalStateException through error().
 */
fun Timber.Forest.logWithPriority(priority: Int, tag: String, message: String, t: Throwable? = null) {
    tag(tag)
    val value = message.ifEmpty { "<Empty Log>" }
    when (priority) {
        Log.VERBOSE -> v(t, value)
        Log.DEBUG -> d(t, value)
        Log.INFO -> i(t, value)
        Log.WARN -> w(t, value)
        Log.ERROR -> e(t, value)
        Log.ASSERT -> wtf(t, value)
        else -> error("Unknown priority level")
    }
}

internal fun Timber.Forest.logInfo(tag: String, message: String) = logInfoForest(tag, message)

internal fun Timber.Forest.logError(tag: String, message: String) = logErrorForest(tag, message)

internal fun Timber.Forest.logVerbose(tag: String, message: String) = logWithPriority(Log.VERBOSE, tag, message)

internal fun Timber.Forest.logDebugTagged(tag: String, message: String) = logDebugForest(tag, message)

internal fun Timber.Forest.d(tag: String, message: String) = logDebugForest(tag, message)
