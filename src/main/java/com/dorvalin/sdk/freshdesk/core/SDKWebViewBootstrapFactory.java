/*
 * Builds SDKWebViewBootstrap from the context, the startup manager, the web view factory, the
 * scope and the state machine, plus a provider for the lazy JS evaluator. get resolves the first
 * five providers on every call and passes the sixth through unresolved, and newInstance only
 * forwards all six to the constructor. The scope metadata records the Singleton scope, but this
 * factory holds no cached instance, so any reuse depends on how the component wraps it.
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory;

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
public final class SDKWebViewBootstrapFactory implements Factory<SDKWebViewBootstrap> {
  public final Provider<Context> contextProvider;

  public final Provider<WebViewStartupManager> webViewStartupManagerProvider;

  public final Provider<SDKWebViewFactory> sdkWebViewFactoryProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  // This provider is kept as a Provider rather than resolved, so when a LazySDKJSEvaluator is
  // built is left to SDKWebViewBootstrap.
  public final Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider;

  public SDKWebViewBootstrapFactory(Provider<Context> contextProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<SDKWebViewFactory> sdkWebViewFactoryProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    this.contextProvider = contextProvider;
    this.webViewStartupManagerProvider = webViewStartupManagerProvider;
    this.sdkWebViewFactoryProvider = sdkWebViewFactoryProvider;
    this.sdkScopeProvider = sdkScopeProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.lazySDKJSEvaluatorProvider = lazySDKJSEvaluatorProvider;
  }

  // Each call builds a new bootstrap and resolves each provider again, because nothing here
  // remembers an earlier result.
  @Override
  public SDKWebViewBootstrap get() {
    // The providers are resolved left to right: context, startup manager, web view factory, scope
    // and then state machine. The state machine in turn needs the remote config manager, the event
    // publisher and the scope, as SDKStateMachineFactory shows.
    return newInstance(contextProvider.get(), webViewStartupManagerProvider.get(), sdkWebViewFactoryProvider.get(), sdkScopeProvider.get(), sdkStateMachineProvider.get(), lazySDKJSEvaluatorProvider);
  }

  public static SDKWebViewBootstrapFactory create(Provider<Context> contextProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<SDKWebViewFactory> sdkWebViewFactoryProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    return new SDKWebViewBootstrapFactory(contextProvider, webViewStartupManagerProvider, sdkWebViewFactoryProvider, sdkScopeProvider, sdkStateMachineProvider, lazySDKJSEvaluatorProvider);
  }

  // The last parameter is a Provider and not an evaluator. Code that builds the bootstrap by hand
  // must pass something that can supply LazySDKJSEvaluator on demand.
  public static SDKWebViewBootstrap newInstance(Context context,
                                                WebViewStartupManager webViewStartupManager,
                                                SDKWebViewFactory sdkWebViewFactory,
                                                SDKScope sdkScope,
                                                SDKStateMachine sdkStateMachine,
                                                Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    return new SDKWebViewBootstrap(context, webViewStartupManager, sdkWebViewFactory, sdkScope, sdkStateMachine, lazySDKJSEvaluatorProvider);
  }
}
