/*
 * Builds WidgetJS objects from an SDKJSEvaluator and a WidgetQueueManager. get resolves both
 * providers on each call and passes them to newInstance, which only calls the constructor. The
 * scope metadata records Singleton, yet the factory caches nothing itself.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;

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
public final class WidgetJSFactory implements Factory<WidgetJS> {
  public final Provider<SDKJSEvaluator> sdkJSEvaluatorProvider;

  public final Provider<WidgetQueueManager> widgetQueueManagerProvider;

  public WidgetJSFactory(Provider<SDKJSEvaluator> sdkJSEvaluatorProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider) {
    this.sdkJSEvaluatorProvider = sdkJSEvaluatorProvider;
    this.widgetQueueManagerProvider = widgetQueueManagerProvider;
  }

  @Override
  public WidgetJS get() {
    // The evaluator is resolved first and the queue manager second. Getting the queue manager in
    // turn resolves SDKScope and SDKStateMachine, as WidgetQueueManagerFactory shows, so one
    // WidgetJS pulls in a whole chain of dependencies.
    return newInstance(sdkJSEvaluatorProvider.get(), widgetQueueManagerProvider.get());
  }

  public static WidgetJSFactory create(Provider<SDKJSEvaluator> sdkJSEvaluatorProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider) {
    return new WidgetJSFactory(sdkJSEvaluatorProvider, widgetQueueManagerProvider);
  }

  public static WidgetJS newInstance(SDKJSEvaluator sdkJSEvaluator,
      WidgetQueueManager widgetQueueManager) {
    return new WidgetJS(sdkJSEvaluator, widgetQueueManager);
  }
}
