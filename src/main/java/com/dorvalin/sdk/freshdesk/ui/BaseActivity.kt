/*
 * Base activity that builds ViewModels from an injected factory and reports every user interaction
 * to the SDK-wide listener, if one is set.
 */
package com.dorvalin.sdk.freshdesk.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory must be injected before this is called, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    protected inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelProvider(this, viewModelFactory).get(T::class.java)

    override fun onUserInteraction() {
        super.onUserInteraction()
        FreshdeskSDK.getFreshdeskUserInteractionListener()?.onUserInteraction()
    }
}
