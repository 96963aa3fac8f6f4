/*
 * Serves as a thread's uncaught exception handler that singles out crashes involving the SDK's own
 * code, reporting them before handing every crash on to the previous handler.
 */
package com.dorvalin.sdk.freshdesk.core

/**
 * Reports uncaught exceptions that have a frame from [packagePrefix] in their cause chain
 * to [onSdkCrash], then forwards them to [delegate]. Without a usable delegate the
 * throwable is rethrown.
 */
class SDKCrashHandler(
    private val packagePrefix: String,
    private val onSdkCrash: (Thread, Throwable) -> Unit,
    private val delegate: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable.hasStackFrameWithPrefix(packagePrefix)) {
            try {
                onSdkCrash(thread, throwable)
            } catch (_: Throwable) {
                // Failures in the crash callback are ignored.
            }
        }
        // A delegate that is this handler is skipped so it never calls itself forever, and the
        // throwable is rethrown instead.
        if (delegate != null && delegate !== this) {
            delegate.uncaughtException(thread, throwable)
        } else {
            throw throwable
        }
    }
}
