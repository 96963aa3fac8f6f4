/*
 * Runs Chromium WebView startup through androidx.webkit WebViewCompat.startUpWebView and passes
 * its outcome to every caller that asked while it ran. startWarmup queues each caller's success
 * and failure callbacks under the lock. Only a caller arriving when no warmup is in progress
 * launches startup, while the others just wait in the queues. When the result arrives, the queues
 * are copied and cleared under the lock and the matching callbacks are posted to the main looper.
 * Once warmedUp is set, later calls get success posted at once, and resetWarmup returns everything
 * to the initial state and shuts the executor down.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.WebViewStartUpConfig
import androidx.webkit.WebViewStartUpResult
import androidx.webkit.WebViewStartupException
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class WebViewStartupManager @Inject constructor() {
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var warmedUp = false

    @Volatile
    private var warmupInProgress = false

    /**
     * These hold callbacks from every caller since the current warmup began; both are guarded by
     * lock and cleared together when an outcome arrives or on reset.
     */
    private val onSuccessCallbacks = mutableListOf<() -> Unit>()
    private val onFailureCallbacks = mutableListOf<() -> Unit>()

    @Volatile
    private var warmupStartedAt: Long? = null

    @Volatile
    private var warmupExecutor: ExecutorService? = null

    fun isWarmedUp(): Boolean = warmedUp

    fun startWarmup(
        context: Context,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        synchronized(lock) {
            // Success is posted rather than run inline, so callers always get it later on the main
            // thread; onFailure is dropped here.
            if (warmedUp) {
                postCallback(onSuccess)
                return
            }
            onSuccessCallbacks.add(onSuccess)
            onFailureCallbacks.add(onFailure)
            if (warmupInProgress) {
                return
            }
            warmupInProgress = true
        }

        // This runs outside the lock; warmupInProgress, set above, already keeps a second caller
        // from reaching this line.
        launchWebViewStartup(context.applicationContext)
    }

    fun resetWarmup() {
        synchronized(lock) {
            warmedUp = false
            warmupInProgress = false
            onSuccessCallbacks.clear()
            onFailureCallbacks.clear()
            warmupStartedAt = null
        }
        warmupExecutor?.shutdown()
        warmupExecutor = null
    }

    private fun launchWebViewStartup(context: Context) {
        warmupStartedAt = SystemClock.elapsedRealtime()
        val startUpConfig = WebViewStartUpConfig.Builder(getWarmupExecutor()).build()
        WebViewCompat.startUpWebView(
            context,
            startUpConfig,
            object : WebViewOutcomeReceiver<WebViewStartUpResult, WebViewStartupException> {
                override fun onResult(result: WebViewStartUpResult) {
                    notifySuccessCallbacks()
                }

                override fun onError(error: WebViewStartupException) {
                    Timber.logErrorForest(
                        "FreshdeskSDK",
                        "WebView warmup failed: ${error.message}"
                    )
                    notifyFailureCallbacks()
                }
            }
        )
    }

    private fun getWarmupExecutor(): ExecutorService {
        val currentExecutor = warmupExecutor
        // An executor shut down by resetWarmup is replaced, not reused.
        if (currentExecutor != null && !currentExecutor.isShutdown) {
            return currentExecutor
        }

        val newExecutor = Executors.newSingleThreadExecutor()
        warmupExecutor = newExecutor
        return newExecutor
    }

    private fun notifySuccessCallbacks() {
        logWarmupDuration()
        // Flags and the queue copy change under the lock, and posting happens only after the lock
        // is released.
        val callbacks = synchronized(lock) {
            warmedUp = true
            warmupInProgress = false
            onSuccessCallbacks.toList().also {
                onSuccessCallbacks.clear()
                onFailureCallbacks.clear()
            }
        }
        callbacks.forEach { postCallback(it) }
    }

    private fun notifyFailureCallbacks() {
        val callbacks = synchronized(lock) {
            // warmedUp stays false, so the next startWarmup call queues its callbacks and launches
            // startup again.
            warmupInProgress = false
            onFailureCallbacks.toList().also {
                onSuccessCallbacks.clear()
                onFailureCallbacks.clear()
            }
        }
        // Success callbacks are discarded when warmup fails.
        callbacks.forEach { postCallback(it) }
    }

    private fun postCallback(callback: () -> Unit) {
        mainHandler.post { callback() }
    }

    private fun logWarmupDuration() {
        // The start time is null only after resetWarmup, in which case no duration is logged.
        val startedAt = warmupStartedAt ?: return
        val durationMs = SystemClock.elapsedRealtime() - startedAt
        Timber.logInfoForest("FreshdeskSDK", "Webview warmup completed in ${durationMs}ms")
    }
}
