/*
 * Builds WidgetToNativeBridge in two steps. The constructor receives the scope and the widget
 * config provider, and the Gson field is then filled in through the members injector's static
 * helper. Gson is resolved on each get. Code that calls newInstance directly gets an object whose
 * gson field is still unset.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WidgetToNativeBridgeFactory implements Factory<WidgetToNativeBridge> {
  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<WidgetConfigProvider> widgetConfigProviderProvider;

  public final Provider<Gson> gsonProvider;

  public WidgetToNativeBridgeFactory(Provider<SDKScope> sdkScopeProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider, Provider<Gson> gsonProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.widgetConfigProviderProvider = widgetConfigProviderProvider;
    this.gsonProvider = gsonProvider;
  }

  // The order here matters. The instance exists before gson is assigned, so the field cannot be
  // read during construction.
  @Override
  public WidgetToNativeBridge get() {
    // Only the two constructor arguments are resolved here. The Gson provider is not touched until
    // the object has been built.
    WidgetToNativeBridge instance = newInstance(sdkScopeProvider.get(), widgetConfigProviderProvider.get());
    // The same static helper as the members injector is used, so both routes write the gson field
    // in the same way.
    WidgetToNativeBridgeMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static WidgetToNativeBridgeFactory create(Provider<SDKScope> sdkScopeProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider, Provider<Gson> gsonProvider) {
    return new WidgetToNativeBridgeFactory(sdkScopeProvider, widgetConfigProviderProvider, gsonProvider);
  }

  // The returned bridge still lacks gson. Any caller of this method must run
  // WidgetToNativeBridgeMembersInjector.injectGson afterwards.
  public static WidgetToNativeBridge newInstance(SDKScope sdkScope,
      WidgetConfigProvider widgetConfigProvider) {
    return new WidgetToNativeBridge(sdkScope, widgetConfigProvider);
  }
}
