/*
 * Builds SDKStateMachine from a RemoteConfigManager, a WidgetEventPublisher and an SDKScope. get
 * resolves all three on each call and passes them to newInstance, which only forwards them to the
 * constructor. The state machine is itself an input to SDKWebViewBootstrapFactory and
 * WidgetQueueManagerFactory, so those factories trigger this one.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;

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
public final class SDKStateMachineFactory implements Factory<SDKStateMachine> {
  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public final Provider<WidgetEventPublisher> widgetEventPublisherProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public SDKStateMachineFactory(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKScope> sdkScopeProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.widgetEventPublisherProvider = widgetEventPublisherProvider;
    this.sdkScopeProvider = sdkScopeProvider;
  }

  @Override
  public SDKStateMachine get() {
    // The providers are resolved in the order config manager, publisher, scope. Getting the
    // publisher builds a WidgetToNativeBridge, which itself needs SDKScope. Whether that bridge
    // and this argument share one SDKScope depends on how the component wraps SDKScopeFactory,
    // since that factory builds a new scope on each get.
    return newInstance(remoteConfigManagerProvider.get(), widgetEventPublisherProvider.get(), sdkScopeProvider.get());
  }

  public static SDKStateMachineFactory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKScope> sdkScopeProvider) {
    return new SDKStateMachineFactory(remoteConfigManagerProvider, widgetEventPublisherProvider, sdkScopeProvider);
  }

  // All three arguments go to the constructor in the same order. Code that builds the state
  // machine by hand must supply them in that order.
  public static SDKStateMachine newInstance(RemoteConfigManager remoteConfigManager,
      WidgetEventPublisher widgetEventPublisher, SDKScope sdkScope) {
    return new SDKStateMachine(remoteConfigManager, widgetEventPublisher, sdkScope);
  }
}
