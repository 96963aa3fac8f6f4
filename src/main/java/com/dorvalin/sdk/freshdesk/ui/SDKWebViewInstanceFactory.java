/*
 * Constructs an SDKWebView from a Context, an SDKConfig, a WidgetToNativeBridge and a
 * ScriptLoader, reading each from its provider only when get() runs. The constructor stores the
 * four providers and resolves nothing, so no dependency is created until an SDKWebView is
 * requested.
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
public final class SDKWebViewInstanceFactory implements Factory<SDKWebView> {
  public final Provider<Context> contextProvider;

  public final Provider<SDKConfig> configProvider;

  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public final Provider<ScriptLoader> loaderProvider;

  public SDKWebViewInstanceFactory(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.bridgeProvider = bridgeProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public SDKWebView get() {
    // No instance is cached here: each get() calls all four providers, context first, and
    // constructs a fresh SDKWebView with them.
    return newSDKWebView(contextProvider.get(), configProvider.get(), bridgeProvider.get(), loaderProvider.get());
  }

  public static SDKWebViewInstanceFactory create(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    return new SDKWebViewInstanceFactory(contextProvider, configProvider, bridgeProvider, loaderProvider);
  }

  /**
   * Static form that builds the SDKWebView straight from already-resolved dependencies, handing
   * them to its constructor in the same order as get().
   */
  public static SDKWebView newSDKWebView(Context context, SDKConfig config,
      WidgetToNativeBridge bridge, ScriptLoader loader) {
    return new SDKWebView(context, config, bridge, loader);
  }
}
