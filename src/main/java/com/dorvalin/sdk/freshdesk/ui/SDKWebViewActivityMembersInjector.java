/*
 * Populates every injected field of an SDKWebViewActivity, including those inherited from
 * BaseActivity, from nine providers captured at construction. injectMembers draws one value from
 * each provider and hands it to a static setter. The first setter lives in
 * BaseActivityViewModelFactoryInjector and the second goes through
 * DaggerBaseActivity_MembersInjector; the rest are defined here and assign one field each. Because
 * the setters are public and static, code holding an activity and a ready value can set a single
 * field without building this injector.
 */
package com.dorvalin.sdk.freshdesk.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrap;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;
import com.dorvalin.sdk.freshdesk.core.WidgetJS;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.di.DaggerBaseActivity_MembersInjector;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewActivityMembersInjector implements MembersInjector<SDKWebViewActivity> {
  /**
   * Supplies the factory written into the viewModelFactory field that SDKWebViewActivity inherits
   * from BaseActivity.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the DispatchingAndroidInjector passed to
   * DaggerBaseActivity_MembersInjector.injectAndroidInjector.
   */
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Each of the seven remaining providers feeds exactly one field that SDKWebViewActivity itself
   * declares, through the matching inject method below.
   */
  public final Provider<WidgetJS> widgetJSProvider;

  public final Provider<SDKWebViewBootstrap> webViewBootstrapProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<WidgetEventPublisher> widgetEventPublisherProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Stores the providers only; none is called until injectMembers runs, so a newly constructed
   * injector holds no resolved dependency.
   */
  public SDKWebViewActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WidgetJS> widgetJSProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.widgetJSProvider = widgetJSProvider;
    this.webViewBootstrapProvider = webViewBootstrapProvider;
    this.preferencesProvider = preferencesProvider;
    this.widgetEventPublisherProvider = widgetEventPublisherProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.sdkScopeProvider = sdkScopeProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers and not
   * on this class.
   */
  public static MembersInjector<SDKWebViewActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WidgetJS> widgetJSProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new SDKWebViewActivityMembersInjector(viewModelFactoryProvider, androidInjectorProvider, widgetJSProvider, webViewBootstrapProvider, preferencesProvider, widgetEventPublisherProvider, sdkStateMachineProvider, sdkScopeProvider, remoteConfigManagerProvider);
  }

  @Override
  public void injectMembers(SDKWebViewActivity instance) {
    // Base-class fields are set first, the view-model factory and then the Android injector,
    // before the fields declared on SDKWebViewActivity. The order is the same on every call, so if
    // a provider throws, the later fields stay unset.
    BaseActivityViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    DaggerBaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider is called exactly once per injectMembers call, so injecting two activities
    // asks every provider twice.
    injectWidgetJS(instance, widgetJSProvider.get());
    injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectWidgetEventPublisher(instance, widgetEventPublisherProvider.get());
    injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    injectSdkScope(instance, sdkScopeProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
  }

  /**
   * This setter and the five after it each do one unchecked field write, replacing any value the
   * field already held. They rely on the fields being visible from this package, which
   * SDKWebViewActivity shares.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.widgetJS")
  public static void injectWidgetJS(SDKWebViewActivity instance, WidgetJS widgetJS) {
    instance.widgetJS = widgetJS;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.webViewBootstrap")
  public static void injectWebViewBootstrap(SDKWebViewActivity instance,
      SDKWebViewBootstrap webViewBootstrap) {
    instance.webViewBootstrap = webViewBootstrap;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.preferences")
  public static void injectPreferences(SDKWebViewActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.widgetEventPublisher")
  public static void injectWidgetEventPublisher(SDKWebViewActivity instance,
      WidgetEventPublisher widgetEventPublisher) {
    instance.widgetEventPublisher = widgetEventPublisher;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.sdkStateMachine")
  public static void injectSdkStateMachine(SDKWebViewActivity instance,
      SDKStateMachine sdkStateMachine) {
    instance.sdkStateMachine = sdkStateMachine;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.sdkScope")
  public static void injectSdkScope(SDKWebViewActivity instance, SDKScope sdkScope) {
    instance.sdkScope = sdkScope;
  }

  /**
   * Last setter called by injectMembers; once it returns, every injected field of the activity
   * holds a value from its provider.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.remoteConfigManager")
  public static void injectRemoteConfigManager(SDKWebViewActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }
}
