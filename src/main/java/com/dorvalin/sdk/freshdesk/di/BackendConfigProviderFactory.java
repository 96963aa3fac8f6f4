/*
 * Produces a BackendConfigProvider by reading the SDKConfig from its provider and passing it to
 * SDKModule.Companion.provideBackendConfigProvider. Nothing is cached here, so each get() fetches
 * the config again and asks the module anew.
 */
package com.dorvalin.sdk.freshdesk.di;

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BackendConfigProviderFactory implements Factory<BackendConfigProvider> {
  public final Provider<SDKConfig> sdkConfigProvider;

  public BackendConfigProviderFactory(Provider<SDKConfig> sdkConfigProvider) {
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public BackendConfigProvider get() {
    return provideBackendConfigProvider(sdkConfigProvider.get());
  }

  public static BackendConfigProviderFactory create(Provider<SDKConfig> sdkConfigProvider) {
    return new BackendConfigProviderFactory(sdkConfigProvider);
  }

  public static BackendConfigProvider provideBackendConfigProvider(SDKConfig sdkConfig) {
    // A null returned by the module is rejected here with an exception, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(SDKModule.Companion.provideBackendConfigProvider(sdkConfig));
  }
}
