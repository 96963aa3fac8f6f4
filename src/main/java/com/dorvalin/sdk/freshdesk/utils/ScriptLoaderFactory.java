/*
 * Builds ScriptLoader objects for Dagger: create only stores the Context provider, and each get()
 * call asks it for a Context and hands that to newInstance.
 */
package com.dorvalin.sdk.freshdesk.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ScriptLoaderFactory implements Factory<ScriptLoader> {
  public final Provider<Context> contextProvider;

  public ScriptLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptLoader get() {
    // The Context is fetched on every call rather than when the factory is built, so each call
    // yields a new ScriptLoader.
    return newInstance(contextProvider.get());
  }

  public static ScriptLoaderFactory create(Provider<Context> contextProvider) {
    return new ScriptLoaderFactory(contextProvider);
  }

  public static ScriptLoader newInstance(Context context) {
    return new ScriptLoader(context);
  }
}
