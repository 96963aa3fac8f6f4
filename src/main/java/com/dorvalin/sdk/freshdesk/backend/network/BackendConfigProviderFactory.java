/*
 * Wraps a BackendConfig, pulled from its provider, in a new BackendConfigProvider each time get()
 * runs.
 */
package com.dorvalin.sdk.freshdesk.backend.network;

import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata; this class still constructs a new object per
 * get(), so one shared instance depends on whoever wraps the factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BackendConfigProviderFactory implements Factory<BackendConfigProvider> {
  public final Provider<BackendConfig> configProvider;

  public BackendConfigProviderFactory(Provider<BackendConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BackendConfigProvider get() {
    return newBackendConfigProvider(configProvider.get());
  }

  public static BackendConfigProviderFactory create(Provider<BackendConfig> configProvider) {
    return new BackendConfigProviderFactory(configProvider);
  }

  public static BackendConfigProvider newBackendConfigProvider(BackendConfig config) {
    return new BackendConfigProvider(config);
  }
}
