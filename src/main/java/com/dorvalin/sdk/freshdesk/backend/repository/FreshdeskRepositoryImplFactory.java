/*
 * Assembles FreshdeskRepositoryImpl from a BackendConfigProvider, the FreshdeskBackendApi and a
 * Context. get() fetches them from their providers in that order and calls the constructor, while
 * the static newFreshdeskRepositoryImpl lets wiring code that already holds the three values build
 * one directly.
 */
package com.dorvalin.sdk.freshdesk.backend.repository;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is named here, unlike the Singleton factories, and get() builds a separate repository
 * on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshdeskRepositoryImplFactory implements Factory<FreshdeskRepositoryImpl> {
  public final Provider<BackendConfigProvider> configProvider;

  public final Provider<FreshdeskBackendApi> apiProvider;

  public final Provider<Context> contextProvider;

  public FreshdeskRepositoryImplFactory(Provider<BackendConfigProvider> configProvider,
      Provider<FreshdeskBackendApi> apiProvider, Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FreshdeskRepositoryImpl get() {
    // Arguments must follow the constructor's order of config, api, context; all three have
    // different types, so a misordering fails to compile instead of silently swapping values.
    return newFreshdeskRepositoryImpl(configProvider.get(), apiProvider.get(), contextProvider.get());
  }

  public static FreshdeskRepositoryImplFactory create(Provider<BackendConfigProvider> configProvider,
      Provider<FreshdeskBackendApi> apiProvider, Provider<Context> contextProvider) {
    return new FreshdeskRepositoryImplFactory(configProvider, apiProvider, contextProvider);
  }

  public static FreshdeskRepositoryImpl newFreshdeskRepositoryImpl(BackendConfigProvider config,
      FreshdeskBackendApi api, Context context) {
    return new FreshdeskRepositoryImpl(config, api, context);
  }
}
