/*
 * Builds an SDKWebViewFactory from a Context, an SDKConfig, a WidgetToNativeBridge and a
 * ScriptLoader, each kept as a provider and read in get(). These are the same four inputs
 * SDKWebViewInstanceFactory uses to build an SDKWebView directly. This class yields an
 * SDKWebViewFactory object rather than an SDKWebView.
 */
package com.dorvalin.sdk.freshdesk.ui;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewFactoryFactory implements Factory<SDKWebViewFactory> {
  public final Provider<Context> contextProvider;

  public final Provider<SDKConfig> configProvider;

  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public final Provider<ScriptLoader> loaderProvider;

  public SDKWebViewFactoryFactory(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.bridgeProvider = bridgeProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public SDKWebViewFactory get() {
    // Providers are called left to right in argument order. Each get() builds a new
    // SDKWebViewFactory, with no caching in this class despite the Singleton scope metadata.
    return newSDKWebViewFactory(contextProvider.get(), configProvider.get(), bridgeProvider.get(), loaderProvider.get());
  }

  public static SDKWebViewFactoryFactory create(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    return new SDKWebViewFactoryFactory(contextProvider, configProvider, bridgeProvider, loaderProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies and need no providers.
   */
  public static SDKWebViewFactory newSDKWebViewFactory(Context context, SDKConfig config,
      WidgetToNativeBridge bridge, ScriptLoader loader) {
    return new SDKWebViewFactory(context, config, bridge, loader);
  }
}
