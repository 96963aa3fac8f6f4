/*
 * Wires the SDK's object graph in three nested levels. The builder collects four required inputs
 * and builds the root component, whose initialize step turns each dependency into a Provider. Most
 * of these are wrapped in DoubleCheck so that one instance is shared for the component's lifetime.
 * The widget component reuses the root's providers and adds a view-model factory plus an Android
 * injector whose map routes SDKWebViewActivity to a per-activity subcomponent. SDKCore and the
 * activities receive their dependencies through members-injection methods that read those shared
 * providers, so the same state machine, bridge and bootstrap reach every injected object.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.dorvalin.logging.sampling.Logger;
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;
import com.dorvalin.sdk.freshdesk.backend.di.FreshdeskBackendApiFactory;
import com.dorvalin.sdk.freshdesk.backend.di.RetrofitFactory;
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImpl;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImplFactory;
import com.dorvalin.sdk.freshdesk.core.FreshdeskEventBroadcaster;
import com.dorvalin.sdk.freshdesk.core.FreshdeskEventBroadcasterFactory;
import com.dorvalin.sdk.freshdesk.core.LazySDKJSEvaluator;
import com.dorvalin.sdk.freshdesk.core.LazySDKJSEvaluatorFactory;
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManagerFactory;
import com.dorvalin.sdk.freshdesk.core.SDKCore;
import com.dorvalin.sdk.freshdesk.core.SDKCoreMembersInjector;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.SDKScopeFactory;
import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModel;
import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModelFactory;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrap;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrapFactory;
import com.dorvalin.sdk.freshdesk.core.WebViewStartupManager;
import com.dorvalin.sdk.freshdesk.core.WebViewStartupManagerFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisherFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetJS;
import com.dorvalin.sdk.freshdesk.core.WidgetJSFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge;
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridgeFactory;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelperFactory;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachineFactory;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManagerFactory;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider_Factory;
import com.dorvalin.sdk.freshdesk.di.ActivityBindingModule.SDKWebViewActivitySubcomponent;
import com.dorvalin.sdk.freshdesk.di.ActivityBindingModule.SDKWebViewActivitySubcomponent.SDKWebViewActivitySubcomponentFactory;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTreeFactory;
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree;
import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.dorvalin.sdk.freshdesk.notification.NotificationManagerFactory;
import com.dorvalin.sdk.freshdesk.storage.DefaultSharedPreferences;
import com.dorvalin.sdk.freshdesk.storage.DefaultSharedPreferencesFactory;
import com.dorvalin.sdk.freshdesk.ui.BaseActivityViewModelFactoryInjector;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivityMembersInjector;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactoryFactory;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoaderFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerSDKComponent {
  /**
   * Every builder yields its own component, and each component keeps its own set of shared
   * instances.
   */
  public static SDKComponent.Builder builder() {
    return new SDKComponentBuilder();
  }

  /**
   * Holds the four inputs until build. Setters return the builder so calls chain, and calling the
   * same setter again replaces the earlier value.
   */
  private static final class SDKComponentBuilder implements SDKComponent.Builder {
    private Context context;

    private SDKConfig config;

    private SDKCore core;

    private Function0<RemoteConfig> remoteConfigFunction;

    @Override
    public SDKComponentBuilder setContext(Context context) {
      // checkNotNull throws NullPointerException on a null argument, so a null value is rejected
      // when it is set, not at build time; the other setters do the same.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public SDKComponentBuilder setConfig(SDKConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public SDKComponentBuilder setSdkCore(SDKCore core) {
      this.core = Preconditions.checkNotNull(core);
      return this;
    }

    @Override
    public SDKComponentBuilder setRemoteConfigProvider(
        Function0<RemoteConfig> remoteConfigFunction) {
      this.remoteConfigFunction = Preconditions.checkNotNull(remoteConfigFunction);
      return this;
    }

    @Override
    public SDKComponent build() {
      // Each check throws IllegalStateException naming the class if its setter was never called.
      // setContext, setConfig, setSdkCore and setRemoteConfigProvider must therefore all run
      // before build.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(config, SDKConfig.class);
      Preconditions.checkBuilderRequirement(core, SDKCore.class);
      Preconditions.checkBuilderRequirement(remoteConfigFunction, Function0.class);
      return new SDKComponentImpl(context, config, core, remoteConfigFunction);
    }
  }

  /**
   * Root component: keeps the raw inputs for the few methods that build objects directly, plus the
   * Provider fields that initialize fills in. The widget and activity components read those fields
   * through a reference to this instance.
   */
  private static final class SDKComponentImpl implements SDKComponent {
    private final Context context;

    private final SDKConfig config;

    private final Function0<RemoteConfig> remoteConfigFunction;

    /**
     * Self-reference handed to WidgetComponentBuilderImpl so nested components can reach this
     * component's providers.
     */
    private final SDKComponentImpl sdkComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<WebViewStartupManager> webViewStartupManagerProvider;

    private Provider<SDKConfig> sdkConfigProvider;

    private Provider<Function0<RemoteConfig>> remoteConfigFunctionProvider;

    private Provider<WidgetConfigProvider> widgetConfigProvider;

    private Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

    private Provider<ScriptLoader> scriptLoaderProvider;

    private Provider<SDKWebViewFactory> sdkWebViewFactoryProvider;

    private Provider<BackendConfigProvider> backendConfigProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<FreshdeskBackendApi> freshdeskBackendApiProvider;

    private Provider<FreshdeskRepositoryImpl> freshdeskRepositoryImplProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    private Provider<WidgetEventPublisher> widgetEventPublisherProvider;

    private Provider<SDKStateMachine> sdkStateMachineProvider;

    private Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider;

    private Provider<SDKWebViewBootstrap> sdkWebViewBootstrapProvider;

    private Provider<WidgetQueueManager> widgetQueueManagerProvider;

    private Provider<WidgetJS> widgetJSProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<DefaultSharedPreferences> defaultSharedPreferencesProvider;

    private Provider<NotificationManager> notificationManagerProvider;

    private Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

    private Provider<Logger> loggerProvider;

    private Provider<ConsoleLogTree> consoleLogTreeProvider;

    private Provider<JWTHelper> jWTHelperProvider;

    private SDKComponentImpl(Context contextParam, SDKConfig configParam, SDKCore coreParam,
        Function0<RemoteConfig> remoteConfigFunctionParam) {
      this.context = contextParam;
      this.config = configParam;
      this.remoteConfigFunction = remoteConfigFunctionParam;
      // initialize runs inside the constructor because every Provider field stays null until it
      // does, and the inject and builder methods read those fields.
      initialize(contextParam, configParam, coreParam, remoteConfigFunctionParam);

    }

    private void initialize(final Context contextParam, final SDKConfig configParam,
        final SDKCore coreParam, final Function0<RemoteConfig> remoteConfigFunctionParam) {
      // InstanceFactory wraps an already built value, so every consumer sees the same context,
      // config and remote-config function objects.
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck builds its value on the first get and returns that same instance afterwards,
      // making these dependencies singletons within this component.
      this.webViewStartupManagerProvider = DoubleCheck.provider(WebViewStartupManagerFactory.create());
      this.sdkConfigProvider = InstanceFactory.create(configParam);
      this.remoteConfigFunctionProvider = InstanceFactory.create(remoteConfigFunctionParam);
      // Not wrapped in DoubleCheck, so every get on it builds a new WidgetConfigProvider.
      // Assignments in this method follow dependency order: a field used as an argument must
      // already be assigned, or null would be captured.
      this.widgetConfigProvider = WidgetConfigProvider_Factory.create(contextProvider, sdkConfigProvider, remoteConfigFunctionProvider, GsonFactory.create());
      this.widgetToNativeBridgeProvider = DoubleCheck.provider(WidgetToNativeBridgeFactory.create(SDKScopeFactory.create(), widgetConfigProvider, GsonFactory.create()));
      this.scriptLoaderProvider = DoubleCheck.provider(ScriptLoaderFactory.create(contextProvider));
      this.sdkWebViewFactoryProvider = DoubleCheck.provider(SDKWebViewFactoryFactory.create(contextProvider, sdkConfigProvider, widgetToNativeBridgeProvider, scriptLoaderProvider));
      this.backendConfigProvider = DoubleCheck.provider(BackendConfigProviderFactory.create(sdkConfigProvider));
      // Retrofit, the backend API and the repository are unscoped, so each get on the repository
      // provider builds a new chain. Only backendConfigProvider is shared across those chains.
      this.retrofitProvider = RetrofitFactory.create(contextProvider, backendConfigProvider);
      this.freshdeskBackendApiProvider = FreshdeskBackendApiFactory.create(retrofitProvider);
      this.freshdeskRepositoryImplProvider = FreshdeskRepositoryImplFactory.create(backendConfigProvider, freshdeskBackendApiProvider, contextProvider);
      this.remoteConfigManagerProvider = DoubleCheck.provider(RemoteConfigManagerFactory.create(SDKScopeFactory.create(), (Provider) freshdeskRepositoryImplProvider));
      this.widgetEventPublisherProvider = DoubleCheck.provider(WidgetEventPublisherFactory.create(widgetToNativeBridgeProvider));
      this.sdkStateMachineProvider = DoubleCheck.provider(SDKStateMachineFactory.create(remoteConfigManagerProvider, widgetEventPublisherProvider, SDKScopeFactory.create()));
      // The bootstrap and the JS evaluator depend on each other, so the evaluator is bound later.
      this.lazySDKJSEvaluatorProvider = new DelegateFactory<>();
      this.sdkWebViewBootstrapProvider = DoubleCheck.provider(SDKWebViewBootstrapFactory.create(contextProvider, webViewStartupManagerProvider, sdkWebViewFactoryProvider, SDKScopeFactory.create(), sdkStateMachineProvider, lazySDKJSEvaluatorProvider));
      // setDelegate must run before any get on lazySDKJSEvaluatorProvider, or that get throws.
      // Doing it right after the bootstrap provider exists closes the cycle before the component
      // is handed out.
      DelegateFactory.setDelegate(lazySDKJSEvaluatorProvider, DoubleCheck.provider(LazySDKJSEvaluatorFactory.create(sdkWebViewBootstrapProvider)));
      this.widgetQueueManagerProvider = DoubleCheck.provider(WidgetQueueManagerFactory.create(SDKScopeFactory.create(), sdkStateMachineProvider));
      this.widgetJSProvider = DoubleCheck.provider(WidgetJSFactory.create((Provider) lazySDKJSEvaluatorProvider, widgetQueueManagerProvider));
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
      this.defaultSharedPreferencesProvider = DoubleCheck.provider(DefaultSharedPreferencesFactory.create(sharedPreferencesProvider, GsonFactory.create()));
      this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(contextProvider, (Provider) defaultSharedPreferencesProvider, (Provider) SDKScopeFactory.create(), (Provider) freshdeskRepositoryImplProvider));
      this.freshdeskEventBroadcasterProvider = DoubleCheck.provider(FreshdeskEventBroadcasterFactory.create(contextProvider, notificationManagerProvider, GsonFactory.create(), widgetToNativeBridgeProvider));
      // The logger and the notification manager each take their own repository from the unscoped
      // repository provider at the moment their singleton is first built.
      this.loggerProvider = DoubleCheck.provider(LoggerFactory.create(contextProvider, (Provider) freshdeskRepositoryImplProvider));
      this.consoleLogTreeProvider = DoubleCheck.provider(ConsoleLogTreeFactory.create(sdkConfigProvider));
      // JWTHelper shares the same remote-config manager instance that SDKCore and the activity
      // receive.
      this.jWTHelperProvider = DoubleCheck.provider(JWTHelperFactory.create(remoteConfigManagerProvider));

    }

    /**
     * Each call returns a new builder. Every widget component built from it has its own view-model
     * and subcomponent providers but shares this component's singletons.
     */
    @Override
    public WidgetComponent.Builder widgetComponentBuilder() {
      return new WidgetComponentBuilderImpl(sdkComponentImpl);
    }

    /**
     * The SDKCore passed to the builder is not injected automatically; its fields are filled only
     * when this method is called.
     */
    @Override
    public void inject(SDKCore core) {
      injectCore(core);
    }

    /**
     * Builds a fresh Retrofit on each call and reuses only the shared backend config;
     * provideBackendApi below depends on it.
     */
    private Retrofit provideRetrofit() {
      return RetrofitFactory.provideRetrofit(context, backendConfigProvider.get());
    }

    private FreshdeskBackendApi provideBackendApi() {
      return FreshdeskBackendApiFactory.provideFreshdeskBackendApi(provideRetrofit());
    }

    /**
     * Returns a new repository with its own Retrofit and API object on every call, separate from
     * the ones the notification manager and logger received.
     */
    private FreshdeskRepositoryImpl provideRepository() {
      return new FreshdeskRepositoryImpl(backendConfigProvider.get(), provideBackendApi(), context);
    }

    /**
     * Returns a new log tree per call, wrapping the shared Logger.
     */
    private ProductionLogTree provideProductionLogTree() {
      return new ProductionLogTree(loggerProvider.get());
    }

    /**
     * Builds a WidgetConfigProvider directly from the stored inputs, giving SDKCore an instance
     * separate from the one built for the bridge.
     */
    private WidgetConfigProvider provideWidgetConfigProvider() {
      return new WidgetConfigProvider(context, config, remoteConfigFunction, GsonFactory.provideGson());
    }

    /**
     * Assigns every SDKCore field in turn. The get calls on DoubleCheck providers build those
     * singletons on first use, so the first injection can construct the state machine, bridge,
     * bootstrap and their dependencies. Later activities then receive the same objects.
     */
    private SDKCore injectCore(SDKCore instance) {
      // SDKCore gets its own new SDKScope, distinct from the one each activity receives.
      SDKCoreMembersInjector.injectSdkScope(instance, new SDKScope());
      SDKCoreMembersInjector.injectWidgetJs(instance, widgetJSProvider.get());
      SDKCoreMembersInjector.injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
      SDKCoreMembersInjector.injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
      SDKCoreMembersInjector.injectPreferences(instance, defaultSharedPreferencesProvider.get());
      SDKCoreMembersInjector.injectFreshdeskRepository(instance, provideRepository());
      SDKCoreMembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
      SDKCoreMembersInjector.injectSdkContext(instance, context);
      SDKCoreMembersInjector.injectProductionLogTree(instance, provideProductionLogTree());
      SDKCoreMembersInjector.injectConsoleLogTree(instance, consoleLogTreeProvider.get());
      SDKCoreMembersInjector.injectSdkLogger(instance, loggerProvider.get());
      SDKCoreMembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
      SDKCoreMembersInjector.injectSdkStateMachine(instance, sdkStateMachineProvider.get());
      SDKCoreMembersInjector.injectWidgetConfigProvider(instance, provideWidgetConfigProvider());
      SDKCoreMembersInjector.injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
      SDKCoreMembersInjector.injectJwtHelper(instance, jWTHelperProvider.get());
      SDKCoreMembersInjector.injectWebViewBootstrap(instance, sdkWebViewBootstrapProvider.get());
      SDKCoreMembersInjector.injectWebViewStartupManager(instance, webViewStartupManagerProvider.get());
      SDKCoreMembersInjector.injectBackendConfigProvider(instance, backendConfigProvider.get());
      return instance;
    }
  }

  /**
   * Carries the root component into each new WidgetComponentImpl; build can be called repeatedly
   * and yields independent widget components.
   */
  private static final class WidgetComponentBuilderImpl implements WidgetComponent.Builder {
    private final SDKComponentImpl sdkComponentImpl;

    private WidgetComponentBuilderImpl(SDKComponentImpl sdkComponentImpl) {
      this.sdkComponentImpl = sdkComponentImpl;
    }

    @Override
    public WidgetComponent build() {
      return new WidgetComponentImpl(sdkComponentImpl);
    }
  }

  /**
   * Widget-level component: provides the view-model factory and Android injector that
   * DaggerBaseActivity subclasses need. It reaches into the root component for shared singletons.
   */
  private static final class WidgetComponentImpl implements WidgetComponent {
    private final WidgetComponentImpl widgetComponentImpl = this;

    private final SDKComponentImpl sdkComponentImpl;

    private Provider<SDKWebActivityViewModel> sDKWebActivityViewModelProvider;

    private Provider<SDKWebViewActivitySubcomponentFactory> sDKWebViewActivitySubcomponentFactoryProvider;

    private WidgetComponentImpl(SDKComponentImpl sdkComponentImpl) {
      this.sdkComponentImpl = sdkComponentImpl;

      initialize();

    }

    private void initialize() {
      // Unscoped, so each request through it builds a new SDKWebActivityViewModel around the
      // shared bridge.
      this.sDKWebActivityViewModelProvider = SDKWebActivityViewModelFactory.create(sdkComponentImpl.widgetToNativeBridgeProvider);
      // Each get returns a new subcomponent factory holding both component references. The
      // dispatching injector calls it when an SDKWebViewActivity asks to be injected.
      this.sDKWebViewActivitySubcomponentFactoryProvider = new Provider<SDKWebViewActivitySubcomponentFactory>() {
        @Override
        public SDKWebViewActivitySubcomponentFactory get() {
          return new WebViewActivityComponentFactory(sdkComponentImpl, widgetComponentImpl);}
      };
    }

    @Override
    public void inject(DaggerBaseActivity activity) {
      injectDaggerBaseActivity(activity);
    }

    /**
     * Only SDKWebViewActivity has an entry, so dispatching injection for any other class finds no
     * factory and fails. The raw Provider cast fits the subcomponent factory type to the map's
     * AndroidInjector.Factory value type.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
      return Collections.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>singletonMap(SDKWebViewActivity.class, (Provider) sDKWebViewActivitySubcomponentFactoryProvider);
    }

    /**
     * Builds a new dispatching injector per call over the class-keyed map. The second, empty map
     * is the one keyed by class name.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(injectorFactoryMap(), Collections.emptyMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(SDKWebActivityViewModel.class, (Provider) sDKWebActivityViewModelProvider);
    }

    /**
     * Builds a new factory per call; its map holds a single entry, for SDKWebActivityViewModel.
     */
    private FreshworksViewModelFactory freshworksViewModelFactory() {
      return new FreshworksViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Makes the same two assignments as DaggerBaseActivity_MembersInjector.injectMembers, but with
     * values built here on each call instead of read from providers.
     */
    private DaggerBaseActivity injectDaggerBaseActivity(DaggerBaseActivity instance) {
      BaseActivityViewModelFactoryInjector.injectViewModelFactory(instance, freshworksViewModelFactory());
      DaggerBaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Per-activity subcomponent factory: create rejects a null activity with NullPointerException
     * and returns a fresh subcomponent every time.
     */
    private static final class WebViewActivityComponentFactory implements SDKWebViewActivitySubcomponentFactory {
      private final SDKComponentImpl sdkComponentImpl;

      private final WidgetComponentImpl widgetComponentImpl;

      private WebViewActivityComponentFactory(SDKComponentImpl sdkComponentImpl,
          WidgetComponentImpl widgetComponentImpl) {
        this.sdkComponentImpl = sdkComponentImpl;
        this.widgetComponentImpl = widgetComponentImpl;
      }

      @Override
      public SDKWebViewActivitySubcomponent create(SDKWebViewActivity activity) {
        Preconditions.checkNotNull(activity);
        return new WebViewActivityComponentImpl(sdkComponentImpl, widgetComponentImpl, activity);
      }
    }

    /**
     * Per-activity component that holds only references to its two parent components. It injects
     * the activity entirely from their providers and builder methods.
     */
    private static final class WebViewActivityComponentImpl implements SDKWebViewActivitySubcomponent {
      private final WebViewActivityComponentImpl webViewActivityComponentImpl = this;

      private final SDKComponentImpl sdkComponentImpl;

      private final WidgetComponentImpl widgetComponentImpl;

      private WebViewActivityComponentImpl(final SDKComponentImpl sdkComponentImpl,
          final WidgetComponentImpl widgetComponentImpl, final SDKWebViewActivity activityParam) {
        this.sdkComponentImpl = sdkComponentImpl;
        this.widgetComponentImpl = widgetComponentImpl;

      }

      @Override
      public void inject(SDKWebViewActivity activity) {
        injectSDKWebViewActivity(activity);
      }

      /**
       * Sets the base-activity fields first, using a new view-model factory and dispatching
       * injector, then the SDKWebViewActivity fields. Widget JS, bootstrap, preferences, event
       * publisher, state machine and remote-config manager are the root component's shared
       * singletons, so the activity and SDKCore act on the same objects.
       */
      private SDKWebViewActivity injectSDKWebViewActivity(SDKWebViewActivity instance) {
        BaseActivityViewModelFactoryInjector.injectViewModelFactory(instance, widgetComponentImpl.freshworksViewModelFactory());
        DaggerBaseActivity_MembersInjector.injectAndroidInjector(instance, widgetComponentImpl.dispatchingAndroidInjectorOfObject());
        SDKWebViewActivityMembersInjector.injectWidgetJS(instance, sdkComponentImpl.widgetJSProvider.get());
        SDKWebViewActivityMembersInjector.injectWebViewBootstrap(instance, sdkComponentImpl.sdkWebViewBootstrapProvider.get());
        SDKWebViewActivityMembersInjector.injectPreferences(instance, sdkComponentImpl.defaultSharedPreferencesProvider.get());
        SDKWebViewActivityMembersInjector.injectWidgetEventPublisher(instance, sdkComponentImpl.widgetEventPublisherProvider.get());
        SDKWebViewActivityMembersInjector.injectSdkStateMachine(instance, sdkComponentImpl.sdkStateMachineProvider.get());
        // The one non-shared dependency: each injected activity receives its own new SDKScope.
        SDKWebViewActivityMembersInjector.injectSdkScope(instance, new SDKScope());
        SDKWebViewActivityMembersInjector.injectRemoteConfigManager(instance, sdkComponentImpl.remoteConfigManagerProvider.get());
        return instance;
      }
    }
  }
}
