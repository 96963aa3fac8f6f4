/*
 * Fills the gson field of an existing WidgetToNativeBridge. injectMembers resolves Gson from the
 * stored provider and delegates to the static injectGson, which WidgetToNativeBridgeFactory also
 * calls directly.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WidgetToNativeBridgeMembersInjector implements MembersInjector<WidgetToNativeBridge> {
  public final Provider<Gson> gsonProvider;

  public WidgetToNativeBridgeMembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<WidgetToNativeBridge> create(Provider<Gson> gsonProvider) {
    return new WidgetToNativeBridgeMembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(WidgetToNativeBridge instance) {
    injectGson(instance, gsonProvider.get());
  }

  // The annotation names the target field. injectGson writes that field directly, so gson must
  // stay visible within this package and cannot become private.
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge.gson")
  public static void injectGson(WidgetToNativeBridge instance, Gson gson) {
    // This is a plain assignment with no check. A later call replaces any Gson set before.
    instance.gson = gson;
  }
}
