/*
 * Creates a ConsoleLogTree from the SDKConfig. The constructor only stores the config provider,
 * and the config is read from it each time get() is called.
 */
package com.dorvalin.sdk.freshdesk.logging;

import com.dorvalin.sdk.freshdesk.data.SDKConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConsoleLogTreeFactory implements Factory<ConsoleLogTree> {
  public final Provider<SDKConfig> configProvider;

  public ConsoleLogTreeFactory(Provider<SDKConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ConsoleLogTree get() {
    return newConsoleLogTree(configProvider.get());
  }

  public static ConsoleLogTreeFactory create(Provider<SDKConfig> configProvider) {
    return new ConsoleLogTreeFactory(configProvider);
  }

  /**
   * Usable without a factory instance by code that already holds an SDKConfig. There is no null
   * check, since a constructor cannot return null.
   */
  public static ConsoleLogTree newConsoleLogTree(SDKConfig config) {
    return new ConsoleLogTree(config);
  }
}
