/*
 * Creates and holds the one SDK WebView once the SDK state machine enters the WebView-pending
 * state, making sure Chromium has been warmed up first. A collector started in init calls
 * ensureWebView on every pending state. ensureWebView then either creates the view at once or asks
 * WebViewStartupManager to warm up and create it on success. Creation runs as a background task
 * that registers the lazy JS evaluators, loads the default content and dispatches
 * OnWebViewCreated, or dispatches OnWebViewCreationFailed on any failure. Three volatile flags
 * stop duplicate creation and duplicate warmup requests, and reset clears them and destroys the
 * old view.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.ui.SDKWebView
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
internal class SDKWebViewBootstrap @Inject constructor(
    private val context: Context,
    private val startupManager: WebViewStartupManager,
    private val factory: SDKWebViewFactory,
    private val sdkScope: SDKScope,
    private val sdkStateMachine: SDKStateMachine,
    private val lazyJSEvaluator: Provider<LazySDKJSEvaluator>
) {
    @Volatile
    private var webView: SDKWebView? = null

    @Volatile
    private var warmupRequested = false

    @Volatile
    private var creationInProgress = false

    init {
        // Create the WebView whenever the state machine reports it as pending.
        sdkScope.launchBackgroundTask {
            launch {
                sdkStateMachine.stateFlow.collect { state ->
                    if (state is SDKStateMachine.SDKState.WebViewState.Pending) {
                        ensureWebView()
                    }
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException before creation finishes, after reset and after a failed
     * creation, so callers that are unsure check hasWebView first.
     */
    fun requireWebView(): SDKWebView =
        webView ?: throw IllegalArgumentException("SDK WebView is not created yet. Wait for initialization to complete.")

    fun hasWebView(): Boolean = webView != null

    /**
     * The field is cleared before the old view is destroyed in a background task, so
     * requireWebView stops returning it at once; the cleared flags let the next pending state
     * start over.
     */
    fun reset() {
        val previousWebView = webView
        webView = null
        warmupRequested = false
        creationInProgress = false

        previousWebView?.let { view ->
            sdkScope.launchBackgroundTask {
                view.destroy()
            }
        }
    }

    fun ensureWebView() {
        if (webView != null || creationInProgress) return
        if (startupManager.isWarmedUp()) {
            createWebView()
            return
        }
        // warmupRequested stays true until a failure or reset, so repeated pending states during
        // warmup queue no extra callbacks.
        if (warmupRequested) return
        warmupRequested = true
        startupManager.startWarmup(
            context = context,
            onSuccess = { createWebView() },
            onFailure = { onWebViewCreationFailed("WebView creation aborted because Chromium warmup failed.") }
        )
    }

    private fun createWebView() {
        sdkScope.launchBackgroundTask {
            if (webView != null || creationInProgress) {
                return@launchBackgroundTask
            }

            // The state may have left Pending between the warmup finishing and this task running;
            // in that case nothing is created.
            if (sdkStateMachine.state !is SDKStateMachine.SDKState.WebViewState.Pending) {
                return@launchBackgroundTask
            }

            creationInProgress = true
            try {
                val createdWebView = factory.create()
                // The field is set before the evaluators are registered and content loads, so
                // hasWebView is already true while those run.
                webView = createdWebView
                lazyJSEvaluator.get().registerAll()
                createdWebView.loadDefaultContent()
                sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnWebViewCreated)
            } catch (throwable: Exception) {
                onWebViewCreationFailed("WebView creation failed.", throwable)
            } finally {
                creationInProgress = false
            }
        }
    }

    /**
     * Clearing warmupRequested lets a later pending state request warmup again instead of
     * returning early in ensureWebView.
     */
    private fun onWebViewCreationFailed(message: String, throwable: Throwable? = null) {
        Timber.logErrorForest("FreshdeskSDK", message, throwable)
        webView?.destroy()
        webView = null
        warmupRequested = false
        sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnWebViewCreationFailed)
    }
}
