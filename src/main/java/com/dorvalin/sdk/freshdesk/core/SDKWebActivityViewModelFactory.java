/*
 * Builds SDKWebActivityViewModel objects from a WidgetToNativeBridge. get pulls the bridge from
 * the stored provider and passes it to newInstance, which only calls the constructor.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKWebActivityViewModelFactory implements Factory<SDKWebActivityViewModel> {
  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public SDKWebActivityViewModelFactory(Provider<WidgetToNativeBridge> bridgeProvider) {
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public SDKWebActivityViewModel get() {
    // The bridge is resolved on each call, not when the factory is built, so the provider's own
    // scoping decides whether view models share one bridge.
    return newInstance(bridgeProvider.get());
  }

  public static SDKWebActivityViewModelFactory create(
      Provider<WidgetToNativeBridge> bridgeProvider) {
    return new SDKWebActivityViewModelFactory(bridgeProvider);
  }

  public static SDKWebActivityViewModel newInstance(WidgetToNativeBridge bridge) {
    return new SDKWebActivityViewModel(bridge);
  }
}
