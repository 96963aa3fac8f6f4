/*
 * Creates each ViewModel from the provider the graph holds for its class.
 */
package com.dorvalin.sdk.freshdesk.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

internal class FreshworksViewModelFactory @Inject constructor(
    private val providerMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the exact class as key, so an unbound class, or a subclass of a bound
        // one, throws with its name.
        val provider = providerMap[modelClass]
            ?: throw IllegalArgumentException("No view model provider for ${modelClass.name}")
        // The cast is unchecked because the map only knows ViewModel. Whether get() returns a new
        // instance depends on how that provider is bound.
        return provider.get() as T
    }
}
