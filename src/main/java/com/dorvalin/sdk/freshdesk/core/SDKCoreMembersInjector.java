/*
 * Fills the nineteen injectable fields of an SDKCore that already exists. injectMembers walks the
 * providers in a fixed order and hands each resolved value to a static setter that assigns it
 * straight to the matching SDKCore field, and SDKCoreFactory calls the same setters in the same
 * order right after constructing a bare instance. The setters write the fields directly, so those
 * fields cannot be private and must stay visible within this package. Calling injectMembers again
 * re-resolves every provider and overwrites all nineteen references.
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.logging.sampling.Logger;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree;
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree;
import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * No ScopeMetadata appears because a members injector only fills fields of an object it is given
 * and never decides instance lifetime.
 */
@QualifierMetadata
@DaggerGenerated
public final class SDKCoreMembersInjector implements MembersInjector<SDKCore> {
  /**
   * Providers stay unresolved; each injectMembers call asks every one of them again, so two
   * injected SDKCore objects share or do not share a dependency depending on that provider's
   * scope.
   */
  public final Provider<Scope> scopeProvider;

  public final Provider<WidgetJS> widgetJsProvider;

  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public final Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<FreshdeskRepository> freshdeskRepositoryProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<ProductionLogTree> productionLogTreeProvider;

  public final Provider<ConsoleLogTree> consoleLogTreeProvider;

  public final Provider<Logger> sdkLoggerProvider;

  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<WidgetConfigProvider> widgetConfigProviderProvider;

  public final Provider<WidgetQueueManager> widgetQueueManagerProvider;

  public final Provider<JWTHelper> jwtHelperProvider;

  public final Provider<SDKWebViewBootstrap> webViewBootstrapProvider;

  public final Provider<WebViewStartupManager> webViewStartupManagerProvider;

  public final Provider<BackendConfigProvider> backendConfigProviderProvider;

  /**
   * Parameters are positional and each has a distinct type, so a wrong order fails to compile; the
   * list matches SDKCoreFactory's exactly.
   */
  public SDKCoreMembersInjector(Provider<Scope> scopeProvider,
      Provider<WidgetJS> widgetJsProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider,
      Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider, Provider<ProductionLogTree> productionLogTreeProvider,
      Provider<ConsoleLogTree> consoleLogTreeProvider, Provider<Logger> sdkLoggerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider,
      Provider<JWTHelper> jwtHelperProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<BackendConfigProvider> backendConfigProviderProvider) {
    this.scopeProvider = scopeProvider;
    this.widgetJsProvider = widgetJsProvider;
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
    this.freshdeskEventBroadcasterProvider = freshdeskEventBroadcasterProvider;
    this.preferencesProvider = preferencesProvider;
    this.freshdeskRepositoryProvider = freshdeskRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contextProvider = contextProvider;
    this.productionLogTreeProvider = productionLogTreeProvider;
    this.consoleLogTreeProvider = consoleLogTreeProvider;
    this.sdkLoggerProvider = sdkLoggerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.widgetConfigProviderProvider = widgetConfigProviderProvider;
    this.widgetQueueManagerProvider = widgetQueueManagerProvider;
    this.jwtHelperProvider = jwtHelperProvider;
    this.webViewBootstrapProvider = webViewBootstrapProvider;
    this.webViewStartupManagerProvider = webViewStartupManagerProvider;
    this.backendConfigProviderProvider = backendConfigProviderProvider;
  }

  /**
   * Returns the MembersInjector interface rather than this class, so callers see only
   * injectMembers; the static setters remain reachable through the class name.
   */
  public static MembersInjector<SDKCore> create(Provider<Scope> scopeProvider,
      Provider<WidgetJS> widgetJsProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider,
      Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider, Provider<ProductionLogTree> productionLogTreeProvider,
      Provider<ConsoleLogTree> consoleLogTreeProvider, Provider<Logger> sdkLoggerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider,
      Provider<JWTHelper> jwtHelperProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<BackendConfigProvider> backendConfigProviderProvider) {
    return new SDKCoreMembersInjector(scopeProvider, widgetJsProvider, widgetToNativeBridgeProvider, freshdeskEventBroadcasterProvider, preferencesProvider, freshdeskRepositoryProvider, notificationManagerProvider, contextProvider, productionLogTreeProvider, consoleLogTreeProvider, sdkLoggerProvider, remoteConfigManagerProvider, sdkStateMachineProvider, widgetConfigProviderProvider, widgetQueueManagerProvider, jwtHelperProvider, webViewBootstrapProvider, webViewStartupManagerProvider, backendConfigProviderProvider);
  }

  @Override
  public void injectMembers(SDKCore instance) {
    // Order matches SDKCoreFactory.get(); if one provider throws, fields set before it keep their
    // new values and later ones keep their old ones, leaving the instance partly reinjected.
    injectSdkScope(instance, scopeProvider.get());
    injectWidgetJs(instance, widgetJsProvider.get());
    injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
    injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFreshdeskRepository(instance, freshdeskRepositoryProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectSdkContext(instance, contextProvider.get());
    injectProductionLogTree(instance, productionLogTreeProvider.get());
    injectConsoleLogTree(instance, consoleLogTreeProvider.get());
    injectSdkLogger(instance, sdkLoggerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    injectWidgetConfigProvider(instance, widgetConfigProviderProvider.get());
    injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
    injectJwtHelper(instance, jwtHelperProvider.get());
    injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    injectWebViewStartupManager(instance, webViewStartupManagerProvider.get());
    injectBackendConfigProvider(instance, backendConfigProviderProvider.get());
  }

  /**
   * The setter is a plain assignment with no null check, so a null Scope is stored as is; the
   * annotation carries the exact target field name.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkScope")
  public static void injectSdkScope(SDKCore instance, Scope sdkScope) {
    instance.sdkScope = sdkScope;
  }

  /**
   * Overwrites any WidgetJS the instance already holds; the previous reference is dropped without
   * any cleanup.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetJs")
  public static void injectWidgetJs(SDKCore instance, WidgetJS widgetJs) {
    instance.widgetJs = widgetJs;
  }

  /**
   * Static so SDKCoreFactory can call it without an injector instance; it needs only the target
   * and the value.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetToNativeBridge")
  public static void injectWidgetToNativeBridge(SDKCore instance,
      WidgetToNativeBridge widgetToNativeBridge) {
    instance.widgetToNativeBridge = widgetToNativeBridge;
  }

  /**
   * Stores the broadcaster as passed; whether other consumers receive the same object depends on
   * the provider that supplied it, not on this setter.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.freshdeskEventBroadcaster")
  public static void injectFreshdeskEventBroadcaster(SDKCore instance,
      FreshdeskEventBroadcaster freshdeskEventBroadcaster) {
    instance.freshdeskEventBroadcaster = freshdeskEventBroadcaster;
  }

  /**
   * Assignment only; no preference is read or written at injection time.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.preferences")
  public static void injectPreferences(SDKCore instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Accepts the FreshdeskRepository type, so any implementation, FreshdeskRepositoryImpl included,
   * can be injected here.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.freshdeskRepository")
  public static void injectFreshdeskRepository(SDKCore instance,
      FreshdeskRepository freshdeskRepository) {
    instance.freshdeskRepository = freshdeskRepository;
  }

  /**
   * FreshdeskEventBroadcaster's constructor takes the same NotificationManager type, so SDKCore
   * and the broadcaster share one manager only when its binding is scoped.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.notificationManager")
  public static void injectNotificationManager(SDKCore instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Writes the field sdkContext, not a field named context; the annotation records that exact
   * name.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkContext")
  public static void injectSdkContext(SDKCore instance, Context sdkContext) {
    instance.sdkContext = sdkContext;
  }

  /**
   * Both log trees are assigned unconditionally; this setter does not consult the BuildConfig
   * flags.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.productionLogTree")
  public static void injectProductionLogTree(SDKCore instance,
      ProductionLogTree productionLogTree) {
    instance.productionLogTree = productionLogTree;
  }

  /**
   * Set independently of the production tree; injecting one never touches the other field.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.consoleLogTree")
  public static void injectConsoleLogTree(SDKCore instance, ConsoleLogTree consoleLogTree) {
    instance.consoleLogTree = consoleLogTree;
  }

  /**
   * Takes the Logger type from com.dorvalin.logging.sampling, distinct from the two log tree
   * types set just before it.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkLogger")
  public static void injectSdkLogger(SDKCore instance, Logger sdkLogger) {
    instance.sdkLogger = sdkLogger;
  }

  /**
   * Plain assignment; the manager's own dependencies were resolved by its provider before this
   * call.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.remoteConfigManager")
  public static void injectRemoteConfigManager(SDKCore instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  /**
   * Stores the state machine without changing its state; nothing here starts or resets it.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkStateMachine")
  public static void injectSdkStateMachine(SDKCore instance, SDKStateMachine sdkStateMachine) {
    instance.sdkStateMachine = sdkStateMachine;
  }

  /**
   * Assignment only; no widget configuration is read at this point.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetConfigProvider")
  public static void injectWidgetConfigProvider(SDKCore instance,
      WidgetConfigProvider widgetConfigProvider) {
    instance.widgetConfigProvider = widgetConfigProvider;
  }

  /**
   * Assignment only; queued work is left untouched, and a second injection replaces the reference
   * without draining the old manager.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetQueueManager")
  public static void injectWidgetQueueManager(SDKCore instance,
      WidgetQueueManager widgetQueueManager) {
    instance.widgetQueueManager = widgetQueueManager;
  }

  /**
   * Stores the helper as given; no token is created or checked during injection.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.jwtHelper")
  public static void injectJwtHelper(SDKCore instance, JWTHelper jwtHelper) {
    instance.jwtHelper = jwtHelper;
  }

  /**
   * LazySDKJSEvaluator's constructor takes the same bootstrap type, so SDKCore and the evaluator
   * hold one object only if that binding is scoped.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.webViewBootstrap")
  public static void injectWebViewBootstrap(SDKCore instance,
      SDKWebViewBootstrap webViewBootstrap) {
    instance.webViewBootstrap = webViewBootstrap;
  }

  /**
   * Nothing is started by this setter; it only assigns the reference.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.webViewStartupManager")
  public static void injectWebViewStartupManager(SDKCore instance,
      WebViewStartupManager webViewStartupManager) {
    instance.webViewStartupManager = webViewStartupManager;
  }

  /**
   * Last setter in both injection sequences, so this is the final field assigned during injection.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.backendConfigProvider")
  public static void injectBackendConfigProvider(SDKCore instance,
      BackendConfigProvider backendConfigProvider) {
    instance.backendConfigProvider = backendConfigProvider;
  }
}
