/*
 * The JSEvaluator of the SDK's one web view: the lazy evaluator that the widget calls and the web
 * view it forwards to.
 */
package com.dorvalin.sdk.freshdesk.core

internal interface SDKJSEvaluator : JSEvaluator
