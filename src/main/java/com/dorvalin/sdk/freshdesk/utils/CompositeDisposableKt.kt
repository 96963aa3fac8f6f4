/*
 * Infix shorthand, so callers can write "composite add disposable".
 */
package com.dorvalin.sdk.freshdesk.utils

internal infix fun CompositeDisposable.add(disposable: Disposable) {
    this.addDisposable(disposable)
}
