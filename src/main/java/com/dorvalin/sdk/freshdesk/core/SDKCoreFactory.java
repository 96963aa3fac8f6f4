/*
 * Produces a fully wired SDKCore: it calls the no-argument constructor, then fills nineteen fields
 * one by one through SDKCoreMembersInjector's static setters, each value taken fresh from its own
 * provider. Because the object exists before any field is set, the SDKCore constructor always runs
 * with every injected field still null. The sequence in get() mirrors
 * SDKCoreMembersInjector.injectMembers, so a field added to SDKCore has to appear in both places,
 * and in the constructor and create() parameter lists, at the same position.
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

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is named, so each get() produces a distinct SDKCore with its own set of injected
 * references.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SDKCoreFactory implements Factory<SDKCore> {
  /**
   * Providers are held rather than values, so nothing is resolved until get() runs, and get()
   * resolves all nineteen again on every call.
   */
  public final Provider<Scope> scopeProvider;

  public final Provider<WidgetJS> widgetJsProvider;

  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public final Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<FreshdeskRepository> freshdeskRepositoryProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Context> contextProvider;

  /**
   * Both the production and the console log trees are always injected; choosing between them is
   * not done here.
   */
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
   * Every parameter has a distinct type, so passing providers in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public SDKCoreFactory(Provider<Scope> scopeProvider, Provider<WidgetJS> widgetJsProvider,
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

  @Override
  public SDKCore get() {
    SDKCore instance = newSDKCore();
    // Fields are set in declaration order, each provider resolved just before its setter; if a
    // provider throws, the exception leaves get() and the partly filled instance is never
    // returned.
    SDKCoreMembersInjector.injectSdkScope(instance, scopeProvider.get());
    SDKCoreMembersInjector.injectWidgetJs(instance, widgetJsProvider.get());
    SDKCoreMembersInjector.injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
    // If this provider is backed by FreshdeskEventBroadcasterFactory, resolving it also asks for a
    // WidgetToNativeBridge, so the bridge provider is consulted twice in one get(); SDKCore and
    // the broadcaster hold the same bridge only if that binding is scoped.
    SDKCoreMembersInjector.injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
    SDKCoreMembersInjector.injectPreferences(instance, preferencesProvider.get());
    SDKCoreMembersInjector.injectFreshdeskRepository(instance, freshdeskRepositoryProvider.get());
    SDKCoreMembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    SDKCoreMembersInjector.injectSdkContext(instance, contextProvider.get());
    SDKCoreMembersInjector.injectProductionLogTree(instance, productionLogTreeProvider.get());
    SDKCoreMembersInjector.injectConsoleLogTree(instance, consoleLogTreeProvider.get());
    SDKCoreMembersInjector.injectSdkLogger(instance, sdkLoggerProvider.get());
    // RemoteConfigManager's constructor also takes a FreshdeskRepository, so the repository
    // injected above and the one inside the manager are the same object only if the repository
    // binding is scoped.
    SDKCoreMembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    SDKCoreMembersInjector.injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    SDKCoreMembersInjector.injectWidgetConfigProvider(instance, widgetConfigProviderProvider.get());
    SDKCoreMembersInjector.injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
    SDKCoreMembersInjector.injectJwtHelper(instance, jwtHelperProvider.get());
    SDKCoreMembersInjector.injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    SDKCoreMembersInjector.injectWebViewStartupManager(instance, webViewStartupManagerProvider.get());
    SDKCoreMembersInjector.injectBackendConfigProvider(instance, backendConfigProviderProvider.get());
    // Every field has been assigned by now, but a provider that yields null leaves its field null,
    // since the setters do no checks.
    return instance;
  }

  /**
   * Mirrors the constructor so wiring code can build the factory from providers; it returns this
   * concrete type, unlike SDKCoreMembersInjector.create, which returns only the MembersInjector
   * interface.
   */
  public static SDKCoreFactory create(Provider<Scope> scopeProvider,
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
    return new SDKCoreFactory(scopeProvider, widgetJsProvider, widgetToNativeBridgeProvider, freshdeskEventBroadcasterProvider, preferencesProvider, freshdeskRepositoryProvider, notificationManagerProvider, contextProvider, productionLogTreeProvider, consoleLogTreeProvider, sdkLoggerProvider, remoteConfigManagerProvider, sdkStateMachineProvider, widgetConfigProviderProvider, widgetQueueManagerProvider, jwtHelperProvider, webViewBootstrapProvider, webViewStartupManagerProvider, backendConfigProviderProvider);
  }

  /**
   * Gives code that skips field injection a bare SDKCore; such an instance has all injected fields
   * null until injectMembers or the static setters fill them.
   */
  public static SDKCore newSDKCore() {
    return new SDKCore();
  }
}
