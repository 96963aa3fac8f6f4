/*
 * Builds Retrofit clients from a Context and a BackendConfigProvider, both fetched from their
 * providers on every get() and handed to BackendModule's companion provideRetrofit. No instance is
 * kept, so every call returns whatever the module builds at that moment.
 */
package com.dorvalin.sdk.freshdesk.backend.di;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetrofitFactory implements Factory<Retrofit> {
  public final Provider<Context> contextProvider;

  public final Provider<BackendConfigProvider> configProvider;

  public RetrofitFactory(Provider<Context> contextProvider,
      Provider<BackendConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    // The context is resolved before the config, so any side effects of those two providers happen
    // in that order.
    return provideRetrofit(contextProvider.get(), configProvider.get());
  }

  public static RetrofitFactory create(Provider<Context> contextProvider,
      Provider<BackendConfigProvider> configProvider) {
    return new RetrofitFactory(contextProvider, configProvider);
  }

  public static Retrofit provideRetrofit(Context context, BackendConfigProvider config) {
    // A null Retrofit from the module ends here in a NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(BackendModule.Companion.provideRetrofit(context, config));
  }
}
