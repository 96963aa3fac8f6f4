/*
 * Something that can be released, such as a listener registration.
 */
package com.dorvalin.sdk.freshdesk.utils

internal interface Disposable {
    fun dispose()
}
