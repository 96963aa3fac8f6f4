/*
 * Builds WidgetQueueManager from an SDKScope and an SDKStateMachine. get resolves both providers
 * on each call and passes them to newInstance, which only calls the constructor. Building the
 * queue manager therefore always causes a state machine to be resolved.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement;

import com.dorvalin.sdk.freshdesk.core.SDKScope;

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
public final class WidgetQueueManagerFactory implements Factory<WidgetQueueManager> {
  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public WidgetQueueManagerFactory(Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
  }

  @Override
  public WidgetQueueManager get() {
    // The scope is resolved before the state machine, and the state machine's own factory asks for
    // SDKScope again. Unless the scope binding is shared by the component, the two may be
    // different objects.
    return newInstance(sdkScopeProvider.get(), sdkStateMachineProvider.get());
  }

  public static WidgetQueueManagerFactory create(Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider) {
    return new WidgetQueueManagerFactory(sdkScopeProvider, sdkStateMachineProvider);
  }

  public static WidgetQueueManager newInstance(SDKScope sdkScope,
      SDKStateMachine sdkStateMachine) {
    return new WidgetQueueManager(sdkScope, sdkStateMachine);
  }
}
