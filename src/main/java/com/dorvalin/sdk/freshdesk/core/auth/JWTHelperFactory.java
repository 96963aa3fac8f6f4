/*
 * Builds JWTHelper objects from a RemoteConfigManager. The manager is resolved from the stored
 * provider on each get and handed to newInstance, which only calls the constructor.
 */
package com.dorvalin.sdk.freshdesk.core.auth;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;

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
public final class JWTHelperFactory implements Factory<JWTHelper> {
  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public JWTHelperFactory(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public JWTHelper get() {
    // No instance is cached here despite the recorded Singleton scope. Each call builds a new
    // JWTHelper and asks the provider for the manager again.
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static JWTHelperFactory create(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new JWTHelperFactory(remoteConfigManagerProvider);
  }

  public static JWTHelper newInstance(RemoteConfigManager remoteConfigManager) {
    return new JWTHelper(remoteConfigManager);
  }
}
