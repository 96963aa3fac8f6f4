/*
 * Builds a NotificationManager from four dependencies: a Context, Preferences, a Scope and a
 * FreshdeskRepository. Each is held as a provider and resolved only inside get(). Every get()
 * constructs a new NotificationManager; the Singleton scope metadata records how the binding is
 * scoped, but this class keeps no instance itself.
 */
package com.dorvalin.sdk.freshdesk.notification;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;
import com.dorvalin.sdk.freshdesk.core.Scope;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotificationManagerFactory implements Factory<NotificationManager> {
  public final Provider<Context> contextProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<Scope> scopeProvider;

  public final Provider<FreshdeskRepository> repositoryProvider;

  public NotificationManagerFactory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Scope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationManager get() {
    // The providers are called in constructor-argument order, context first and repository last.
    // If an earlier provider throws, the later ones are never resolved.
    return newNotificationManager(contextProvider.get(), preferencesProvider.get(), scopeProvider.get(), repositoryProvider.get());
  }

  public static NotificationManagerFactory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Scope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    return new NotificationManagerFactory(contextProvider, preferencesProvider, scopeProvider, repositoryProvider);
  }

  /**
   * Static entry point that skips providers entirely and constructs the manager from ready
   * instances.
   */
  public static NotificationManager newNotificationManager(Context context, Preferences preferences,
      Scope scope, FreshdeskRepository repository) {
    return new NotificationManager(context, preferences, scope, repository);
  }
}
