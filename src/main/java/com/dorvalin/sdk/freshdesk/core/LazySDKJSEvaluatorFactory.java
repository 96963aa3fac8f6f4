/*
 * Creates a LazySDKJSEvaluator around the SDKWebViewBootstrap obtained from its provider.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded but not enforced here; get() constructs a new evaluator each
 * call, so one shared evaluator depends on caching outside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LazySDKJSEvaluatorFactory implements Factory<LazySDKJSEvaluator> {
  public final Provider<SDKWebViewBootstrap> bootstrapProvider;

  public LazySDKJSEvaluatorFactory(Provider<SDKWebViewBootstrap> bootstrapProvider) {
    this.bootstrapProvider = bootstrapProvider;
  }

  @Override
  public LazySDKJSEvaluator get() {
    // The bootstrap is resolved when get() runs, not when the factory is created.
    return newLazySDKJSEvaluator(bootstrapProvider.get());
  }

  public static LazySDKJSEvaluatorFactory create(Provider<SDKWebViewBootstrap> bootstrapProvider) {
    return new LazySDKJSEvaluatorFactory(bootstrapProvider);
  }

  public static LazySDKJSEvaluator newLazySDKJSEvaluator(SDKWebViewBootstrap bootstrap) {
    return new LazySDKJSEvaluator(bootstrap);
  }
}
