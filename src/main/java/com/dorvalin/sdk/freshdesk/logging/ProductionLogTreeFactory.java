/*
 * Creates a ProductionLogTree around a Logger taken from its provider on each get(). The Logger is
 * therefore resolved only when a tree is requested.
 */
package com.dorvalin.sdk.freshdesk.logging;

import com.dorvalin.logging.sampling.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unlike ConsoleLogTreeFactory, the scope metadata here is empty, which marks the
 * ProductionLogTree binding as unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductionLogTreeFactory implements Factory<ProductionLogTree> {
  public final Provider<Logger> loggerProvider;

  public ProductionLogTreeFactory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ProductionLogTree get() {
    return newProductionLogTree(loggerProvider.get());
  }

  public static ProductionLogTreeFactory create(Provider<Logger> loggerProvider) {
    return new ProductionLogTreeFactory(loggerProvider);
  }

  public static ProductionLogTree newProductionLogTree(Logger logger) {
    return new ProductionLogTree(logger);
  }
}
