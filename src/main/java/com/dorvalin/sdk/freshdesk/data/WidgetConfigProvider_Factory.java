/*
 * Builds WidgetConfigProvider instances on demand from four providers. Each get call pulls a
 * context, SDK config, remote-config function and Gson from those providers and passes them to the
 * constructor through newInstance. Nothing is cached here, so every call yields a new object.
 * create is how the component wires this factory into its graph, and newInstance serves callers
 * that already hold the four values.
 */
package com.dorvalin.sdk.freshdesk.data;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WidgetConfigProvider_Factory implements Factory<WidgetConfigProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<SDKConfig> sdkConfigProvider;

  private final Provider<Function0<RemoteConfig>> remoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  public WidgetConfigProvider_Factory(Provider<Context> contextProvider,
      Provider<SDKConfig> sdkConfigProvider, Provider<Function0<RemoteConfig>> remoteConfigProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WidgetConfigProvider get() {
    // Each call re-reads all four providers, so any unscoped dependency behind them is rebuilt as
    // well.
    return newInstance(contextProvider.get(), sdkConfigProvider.get(), remoteConfigProvider.get(), gsonProvider.get());
  }

  public static WidgetConfigProvider_Factory create(Provider<Context> contextProvider,
      Provider<SDKConfig> sdkConfigProvider, Provider<Function0<RemoteConfig>> remoteConfigProvider,
      Provider<Gson> gsonProvider) {
    return new WidgetConfigProvider_Factory(contextProvider, sdkConfigProvider, remoteConfigProvider, gsonProvider);
  }

  public static WidgetConfigProvider newInstance(Context context, SDKConfig sdkConfig,
      Function0<RemoteConfig> remote, Gson gson) {
    return new WidgetConfigProvider(context, sdkConfig, remote, gson);
  }
}
