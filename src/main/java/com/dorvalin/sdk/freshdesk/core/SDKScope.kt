/*
 * Runs suspend tasks in three separate coroutine scopes on the IO, Main and Default dispatchers,
 * each owned by its own Job. Tasks can be started in any scope and all of them stopped together.
 */
package com.dorvalin.sdk.freshdesk.core

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SDKScope @Inject constructor() : Scope {

    private val ioJob = Job()
    private val mainJob = Job()
    private val defaultJob = Job()

    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)
    private val defaultScope = CoroutineScope(Dispatchers.Default + defaultJob)

    override fun launchTask(task: suspend CoroutineScope.() -> Unit): Job = ioScope.launch {
        task.invoke(this)
    }

    override fun launchBackgroundTask(task: suspend CoroutineScope.() -> Unit): Job {
        // The task runs on Dispatchers.Main, so it may update the UI but must not block.
        return mainScope.launch {
            task.invoke(this)
        }
    }

    override fun launchDelayedTask(task: suspend CoroutineScope.() -> Unit): Job {
        return defaultScope.launch {
            task.invoke(this)
        }
    }

    /**
     * Cancelling the Jobs is final: anything launched afterwards through any of the three methods
     * is cancelled at once.
     */
    override fun cancelAll() {
        ioJob.cancel()
        mainJob.cancel()
        defaultJob.cancel()
    }
}
