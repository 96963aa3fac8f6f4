/*
 * Provides the SDK-wide Gson, its SharedPreferences file and the BackendConfigProvider built from
 * the host's SDKConfig.
 */
package com.dorvalin.sdk.freshdesk.di

import android.content.Context
import android.content.SharedPreferences
import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal abstract class SDKModule {
    companion object {
        private const val PREFERENCES_FILE = "com.dorvalin.sdk.freshdesk.preferences"

        /**
         * This is unscoped, so each injection site gets its own Gson.
         */
        @Provides
        fun provideGson(): Gson = Gson()

        /**
         * This is a single private preferences file; the push test writes "pref_key_notif_config"
         * directly into this same file name.
         */
        @Provides
        @Singleton
        fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

        /**
         * host, sdkID and token are passed by position, so their order must match BackendConfig's
         * constructor. The visitor alias and token are not set here;
         * BackendConfigProvider.setAlias fills them later.
         */
        @Provides
        @Singleton
        fun provideBackendConfigProvider(sdkConfig: SDKConfig): BackendConfigProvider =
            BackendConfigProvider(BackendConfig(sdkConfig.host, sdkConfig.sdkID, sdkConfig.token, jwtToken = sdkConfig.jwt))
    }
}
