/*
 * Marks a type whose methods the widget page calls from JavaScript.
 */
package com.dorvalin.sdk.freshdesk.core

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
internal annotation class JavaScriptInterface
