/*
 * Builds a FreshdeskEventBroadcaster from a Context, the NotificationManager, a Gson instance and
 * the WidgetToNativeBridge. get() draws one value from each provider in that order and passes them
 * to the constructor. create() serves wiring code that holds providers, and the static
 * newFreshdeskEventBroadcaster serves code that already holds plain values.
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only: this class builds a new broadcaster per get(), so sharing
 * one instance relies on the caller caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FreshdeskEventBroadcasterFactory implements Factory<FreshdeskEventBroadcaster> {
  public final Provider<Context> contextProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Gson> gsonProvider;

  /**
   * SDKCore also receives a WidgetToNativeBridge, so whether both hold the same bridge depends on
   * how this provider is scoped.
   */
  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public FreshdeskEventBroadcasterFactory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Gson> gsonProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.gsonProvider = gsonProvider;
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
  }

  @Override
  public FreshdeskEventBroadcaster get() {
    return newFreshdeskEventBroadcaster(contextProvider.get(), notificationManagerProvider.get(), gsonProvider.get(), widgetToNativeBridgeProvider.get());
  }

  public static FreshdeskEventBroadcasterFactory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Gson> gsonProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    return new FreshdeskEventBroadcasterFactory(contextProvider, notificationManagerProvider, gsonProvider, widgetToNativeBridgeProvider);
  }

  public static FreshdeskEventBroadcaster newFreshdeskEventBroadcaster(Context context,
      NotificationManager notificationManager, Gson gson, WidgetToNativeBridge widgetToNativeBridge) {
    return new FreshdeskEventBroadcaster(context, notificationManager, gson, widgetToNativeBridge);
  }
}
