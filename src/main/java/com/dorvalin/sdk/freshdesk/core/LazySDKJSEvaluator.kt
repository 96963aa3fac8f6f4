/*
 * Evaluates JavaScript in the SDK web view and attaches promise interfaces to it, keeping every
 * registered interface so it can be attached again. addPromiseInterface attaches at once only
 * when a web view already exists, while registerAll replays the full list, so it must run once the
 * web view is created.
 */
package com.dorvalin.sdk.freshdesk.core

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LazySDKJSEvaluator @Inject constructor(
    private val bootstrap: SDKWebViewBootstrap
) : SDKJSEvaluator {

    private val lock = Any()
    private val registrations = mutableListOf<RegisteredInterface>()

    override fun evaluateJS(javascript: String, jsValueCallback: ((String?) -> Unit)?) =
        bootstrap.requireWebView().evaluateJS(javascript, jsValueCallback)

    override fun addPromiseInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        val registration = RegisteredInterface(promiseInterface, interfaceName)
        synchronized(lock) { registrations += registration }
        if (bootstrap.hasWebView()) {
            registerInterface(registration)
        }
    }

    fun registerAll() {
        // Copying the list under the lock lets the web view calls run without holding it.
        val snapshot = synchronized(lock) { registrations.toList() }
        val webView = bootstrap.requireWebView()
        snapshot.forEach { webView.addPromiseInterface(it.promiseInterface, it.interfaceName) }
    }

    fun registerInterface(registration: RegisteredInterface) =
        bootstrap.requireWebView()
            .addPromiseInterface(registration.promiseInterface, registration.interfaceName)

    data class RegisteredInterface(
        val promiseInterface: JSPromiseCallback,
        val interfaceName: String
    )
}
