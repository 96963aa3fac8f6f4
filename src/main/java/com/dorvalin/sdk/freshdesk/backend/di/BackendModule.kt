/*
 * Dagger module that wires the backend layer. The repository interface is bound to its
 * implementation. A Retrofit instance with Gson conversion and an OkHttp client is provided and
 * turned into the FreshdeskBackendApi proxy. Interceptors run in the order they are added.
 */
package com.dorvalin.sdk.freshdesk.backend.di

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi
import com.dorvalin.sdk.freshdesk.backend.api.HeaderInterceptor
import com.dorvalin.sdk.freshdesk.backend.api.NetworkConnectionInterceptor
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImpl
import com.dorvalin.sdk.freshdesk.backend.utils.stripProtocol

import dagger.Binds
import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
internal abstract class BackendModule {

    @Binds
    abstract fun bindRepository(freshdeskRepository: FreshdeskRepositoryImpl): FreshdeskRepository

    companion object {
        @Provides
        fun provideRetrofit(
            context: Context,
            configProvider: BackendConfigProvider
        ): Retrofit {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://${stripProtocol(configProvider.config().host)}")
                .client(
                    OkHttpClient
                        .Builder()
                        .addInterceptor(ChuckerInterceptor(context))
                        .addInterceptor(HeaderInterceptor(context, configProvider))
                        .addInterceptor(NetworkConnectionInterceptor(NetworkManager.getInstance(context)))
                        .build()
                ).build()
        }

        @Provides
        fun provideFreshdeskBackendApi(retrofit: Retrofit): FreshdeskBackendApi = retrofit.create(FreshdeskBackendApi::class.java)
    }
}
