/*
 * Abstracts running JavaScript with an optional result callback and exposing a promise callback
 * under a name.
 */
package com.dorvalin.sdk.freshdesk.core

interface JSEvaluator {
    fun evaluateJS(javascript: String, jsValueCallback: ((String?) -> Unit)? = null)
    fun addPromiseInterface(promiseInterface: JSPromiseCallback, interfaceName: String)
}
