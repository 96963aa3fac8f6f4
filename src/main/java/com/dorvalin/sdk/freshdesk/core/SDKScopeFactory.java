/*
 * Supplies SDKScope objects with no inputs; one shared factory object is handed out through the
 * nested holder, and each get builds a new SDKScope.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKScopeFactory implements Factory<SDKScope> {
  @Override
  public SDKScope get() {
    return newInstance();
  }

  public static SDKScopeFactory create() {
    // Every call returns the same INSTANCE, which the JVM creates when InstanceHolder is first
    // initialised.
    return InstanceHolder.getInstance();
  }

  public static SDKScope newInstance() {
    return new SDKScope();
  }

  public static final class InstanceHolder {
    public static final SDKScopeFactory INSTANCE = new SDKScopeFactory();

    public static SDKScopeFactory getInstance() {
      return INSTANCE;
    }
  }
}
