/*
 * Builds WidgetEventPublisher objects from a WidgetToNativeBridge. The bridge comes from the
 * stored provider, and newInstance only forwards it to the constructor.
 */
package com.dorvalin.sdk.freshdesk.core;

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
public final class WidgetEventPublisherFactory implements Factory<WidgetEventPublisher> {
  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public WidgetEventPublisherFactory(
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
  }

  @Override
  public WidgetEventPublisher get() {
    // The bridge is fetched here on each call. Building the bridge runs through
    // WidgetToNativeBridgeFactory, which also needs SDKScope, WidgetConfigProvider and Gson before
    // a publisher can exist.
    return newInstance(widgetToNativeBridgeProvider.get());
  }

  public static WidgetEventPublisherFactory create(
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    return new WidgetEventPublisherFactory(widgetToNativeBridgeProvider);
  }

  public static WidgetEventPublisher newInstance(WidgetToNativeBridge widgetToNativeBridge) {
    return new WidgetEventPublisher(widgetToNativeBridge);
  }
}
