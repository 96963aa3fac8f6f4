/*
 * BaseActivity that the WidgetComponent injects: it holds the dispatching injector through which
 * each SDK screen gets its own fields.
 */
package com.dorvalin.sdk.freshdesk.di

import com.dorvalin.sdk.freshdesk.ui.BaseActivity
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

internal abstract class DaggerBaseActivity : BaseActivity() {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
}
