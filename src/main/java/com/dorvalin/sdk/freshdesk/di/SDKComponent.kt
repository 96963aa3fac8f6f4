/*
 * The SDK's object graph, built once per initialize from the host's context and config, the
 * SDKCore it injects and a provider of the remote config.
 */
package com.dorvalin.sdk.freshdesk.di

import android.content.Context
import com.dorvalin.sdk.freshdesk.backend.di.BackendModule
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.core.SDKCore
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [SDKModule::class, BackendModule::class, LoggerModule::class])
internal interface SDKComponent {

    fun widgetComponentBuilder(): WidgetComponent.Builder

    fun inject(core: SDKCore)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setContext(context: Context): Builder

        @BindsInstance
        fun setConfig(config: SDKConfig): Builder

        @BindsInstance
        fun setSdkCore(core: SDKCore): Builder

        @BindsInstance
        fun setRemoteConfigProvider(remoteConfig: () -> RemoteConfig): Builder

        fun build(): SDKComponent
    }
}
