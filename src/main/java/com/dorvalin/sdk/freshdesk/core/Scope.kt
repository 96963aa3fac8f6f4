/*
 * Contract for launching coroutine blocks through three entry points, each returning the started
 * Job, and for cancelling every launched task.
 */
package com.dorvalin.sdk.freshdesk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface Scope {
    fun launchTask(task: suspend CoroutineScope.() -> Unit): Job

    fun launchBackgroundTask(task: suspend CoroutineScope.() -> Unit): Job

    fun launchDelayedTask(task: suspend CoroutineScope.() -> Unit): Job

    fun cancelAll()
}
