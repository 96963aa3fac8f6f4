/*
 * Creates a RemoteConfigManager from an SDKScope and a FreshdeskRepository; get() fetches both
 * from their providers in that order and forwards them to the constructor.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  /**
   * Requested as SDKScope, a different type key from the Scope that SDKCore receives, so the two
   * are resolved through separate providers.
   */
  public final Provider<SDKScope> scopeProvider;

  public final Provider<FreshdeskRepository> repositoryProvider;

  public RemoteConfigManagerFactory(Provider<SDKScope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return newRemoteConfigManager(scopeProvider.get(), repositoryProvider.get());
  }

  public static RemoteConfigManagerFactory create(Provider<SDKScope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    return new RemoteConfigManagerFactory(scopeProvider, repositoryProvider);
  }

  /**
   * Static so wiring code holding plain values can skip providers; it performs no null checks of
   * its own.
   */
  public static RemoteConfigManager newRemoteConfigManager(SDKScope scope,
      FreshdeskRepository repository) {
    return new RemoteConfigManager(scope, repository);
  }
}
