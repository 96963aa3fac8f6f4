/*
 * Contract for launching coroutine blocks through three entry points, each returning the started
 * Job, and for cancelling every launched task.
 */
package com.dorvalin.sdk.freshdesk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface Scope {
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job

    fun launchBackgroundTask(block: suspend CoroutineScope.() -> Unit): Job

    fun launchDelayedTask(block: suspend CoroutineScope.() -> Unit): Job

    fun cancelAll()
}
