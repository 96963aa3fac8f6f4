/*
 * Defers SDK work until the widget has loaded. A background coroutine, started at construction,
 * copies the state machine's flow into a local state field. runOrEnqueue reads that field and
 * either runs a block at once, queues it, or drops it with a warning. When the flow emits
 * WidgetLoaded, the queued blocks run in insertion order on that coroutine and the queue is
 * emptied.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement

import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
internal class WidgetQueueManager @Inject constructor(
    private val sdkScope: SDKScope,
    private val sdkStateMachine: SDKStateMachine,
) {
    /**
     * FIFO of deferred blocks. It is filled only while the state is at least WebView Pending but
     * not yet WidgetLoaded.
     */
    private var pendingTasks: ArrayDeque<() -> Unit> = ArrayDeque()

    /**
     * Starts as Uninitialized, so calls made before the first emission is collected are dropped,
     * not queued.
     */
    private var state: SDKState = SDKState.Uninitialized

    init {
        // Runs during construction, so the state field follows the flow for the whole life of the
        // singleton.
        startProcessing()
    }

    /**
     * Runs the given [block] immediately if the SDK widget is loaded, or enqueues
     * it if the SDK is not yet widget-loaded but at least in the WebView pending state.
     *
     * Enqueued tasks will be executed sequentially once the state reaches
     * [SDKState.WidgetLoaded].
     *
     * @param block The lambda to execute.
     */
    @Synchronized
    fun runOrEnqueue(block: () -> Unit) {
        when {
            state is SDKState.WidgetLoaded -> {
                // Hot path: SDK is fully initialized, execute the work immediately.
                block()
            }

            state.isAtLeast(SDKState.WebViewState.Pending) -> {
                // Middle path: WebView is pending but the SDK is not fully loaded.
                // Enqueue the work to be executed later when the SDK reaches the WidgetLoaded state.
                Timber.d("Enqueuing task, current state: $state")
                // For example, if A and then B are queued while Pending, A runs before B once
                // WidgetLoaded arrives.
                pendingTasks.addLast(block)
            }

            else -> {
                // Code path: SDK is uninitialized or still starting up.
                // We do not enqueue this work because the SDK state is not yet stable enough.
                // The work should only be enqueued if the SDK reaches at least Pending,
                // meaning basic WebView setup has been initialized.
                Timber.logWarnForest("FreshdeskSDK",
                    "Task not enqueued: SDK must be at least in the WebView pending state, current state: $state")
            }
        }
    }

    /**
     * Starts processing the work queue.
     */
    private fun startProcessing() {
        sdkScope.launchBackgroundTask {
            sdkStateMachine.stateFlow.collect { newState ->
                // The state and the queue change under runOrEnqueue's lock, so a task enqueued
                // from another thread is neither lost nor added while the queue is taken.
                val tasks = synchronized(this@WidgetQueueManager) {
                    state = newState
                    if (newState is SDKState.WidgetLoaded) pendingTasks.toList().also { pendingTasks.clear() } else emptyList()
                }
                if (newState is SDKState.WidgetLoaded) {
                    Timber.logInfoForest("FreshdeskSDK",
                        "Running pending tasks from list of ${tasks.size}"
                    )
                    // These tasks run on the background coroutine, not on the caller's thread.
                    // Clearing when they are taken keeps a repeated WidgetLoaded emission from
                    // running them again.
                    tasks.forEach { task -> task() }
                }
            }
        }
    }
}
