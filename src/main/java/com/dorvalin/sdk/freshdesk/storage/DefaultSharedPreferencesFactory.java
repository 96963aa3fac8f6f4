/*
 * Wraps Android SharedPreferences and a Gson into a DefaultSharedPreferences. Both are pulled from
 * providers each time get() runs, so each call builds a new wrapper over whatever instances those
 * providers return at that moment.
 */
package com.dorvalin.sdk.freshdesk.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultSharedPreferencesFactory implements Factory<DefaultSharedPreferences> {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<Gson> gsonProvider;

  public DefaultSharedPreferencesFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DefaultSharedPreferences get() {
    // Preferences are resolved before Gson because Java evaluates arguments left to right; if the
    // preferences provider throws, Gson is never requested.
    return newDefaultSharedPreferences(preferencesProvider.get(), gsonProvider.get());
  }

  public static DefaultSharedPreferencesFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new DefaultSharedPreferencesFactory(preferencesProvider, gsonProvider);
  }

  public static DefaultSharedPreferences newDefaultSharedPreferences(SharedPreferences preferences,
      Gson gson) {
    return new DefaultSharedPreferences(preferences, gson);
  }
}
