/*
 * Holds Disposables in a set, so a duplicate is stored once; dispose releases each one, then
 * empties the set.
 */
package com.dorvalin.sdk.freshdesk.utils

internal class CompositeDisposable : Disposable {
    private val disposables = HashSet<Disposable>()

    override fun dispose() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
