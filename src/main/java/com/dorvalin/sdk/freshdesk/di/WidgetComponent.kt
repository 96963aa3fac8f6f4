/*
 * The graph of the support screen: its view models and the injector of SDKWebViewActivity.
 */
package com.dorvalin.sdk.freshdesk.di

import dagger.Subcomponent

@Subcomponent(modules = [ActivityBindingModule::class])
internal interface WidgetComponent {

    fun inject(activity: DaggerBaseActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): WidgetComponent
    }
}
