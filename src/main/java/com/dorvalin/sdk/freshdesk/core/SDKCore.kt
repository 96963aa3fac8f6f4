/*
 * Sets up the Freshdesk SDK and serves its public calls. `initialize` builds the Dagger component
 * and injects this object, then configures Timber and the sampling logger and installs a crash
 * handler. It also registers widget event handlers and starts coroutines on `sdkScope` that watch
 * the remote-config and SDK state flows. Public methods mostly serialize their arguments with Gson
 * and forward them to the widget through `widgetJs`; some are gated on `sdkStateMachine` state.
 * Every injected field is lateinit, so `initialize` must run before any other member is used. A
 * repeat `initialize` first cancels the old scope, resets WebView startup and restores the
 * previous crash handler.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.logging.sampling.Logger
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.HostPlatform
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.backend.model.UserResponse
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager
import com.dorvalin.sdk.freshdesk.data.JwtTokenWrapper
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.di.DaggerSDKComponent
import com.dorvalin.sdk.freshdesk.di.SDKComponent
import com.dorvalin.sdk.freshdesk.di.WidgetComponent
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.extensions.logDebugTagged
import com.dorvalin.sdk.freshdesk.extensions.logError
import com.dorvalin.sdk.freshdesk.extensions.logInfo
import com.dorvalin.sdk.freshdesk.extensions.logVerbose
import com.dorvalin.sdk.freshdesk.extensions.startWebViewActivity
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree
import com.dorvalin.sdk.freshdesk.logging.DeviceSampleEvaluator
import com.dorvalin.sdk.freshdesk.logging.LogSessionMetaUtils
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig
import com.dorvalin.sdk.freshdesk.notification.NotificationManager
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Core implementation of the Freshdesk SDK interface.
 * This class is responsible for initializing and configuring the SDK,
 * handling user interactions, and managing the lifecycle of various SDK components.
 */
@CoversArea(CoverageArea.CORE_API, CoverageArea.NAVIGATION, CoverageArea.USER)
internal class SDKCore @Inject constructor() : SDKPublicAPI {

    // Widget component initialized during initialize().
    lateinit var widgetComponent: WidgetComponent

    /**
     * Coroutine scope that every observer and callback in this class launches into; `initialize`
     * cancels it with `cancelAll` on re-initialization, which stops the observers of the old
     * session.
     */
    @Inject
    lateinit var sdkScope: Scope

    /**
     * Assigned only in `initialize`; whether this lateinit has been set is the sole test used by
     * `isInitialized`, so nothing else may assign it.
     */
    internal lateinit var sdkComponent: SDKComponent

    @Inject
    internal lateinit var widgetJs: WidgetJS

    @Inject
    internal lateinit var widgetToNativeBridge: WidgetToNativeBridge

    @Inject
    internal lateinit var freshdeskEventBroadcaster: FreshdeskEventBroadcaster

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var freshdeskRepository: FreshdeskRepository

    @Inject
    internal lateinit var notificationManager: NotificationManager

    @Inject
    internal lateinit var sdkContext: Context

    @Inject
    internal lateinit var productionLogTree: ProductionLogTree

    @Inject
    internal lateinit var consoleLogTree: ConsoleLogTree

    @Inject
    internal lateinit var sdkLogger: Logger

    @Inject
    internal lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    internal lateinit var sdkStateMachine: SDKStateMachine

    @Inject
    internal lateinit var widgetConfigProvider: WidgetConfigProvider

    @Inject
    internal lateinit var widgetQueueManager: WidgetQueueManager

    @Inject
    internal lateinit var jwtHelper: JWTHelper

    @Inject
    internal lateinit var webViewBootstrap: SDKWebViewBootstrap

    @Inject
    internal lateinit var webViewStartupManager: WebViewStartupManager

    @Inject
    internal lateinit var backendConfigProvider: BackendConfigProvider

    /**
     * One Gson instance shared for encoding maps sent to the widget and for decoding the widget's
     * user and token replies.
     */
    private val gson = Gson()

    // Listeners are held by weak reference so the host's objects can still be garbage-collected.
    private var linkHandlerRef: WeakReference<FreshDeskSDKLinkHandler>? = null
    /**
     * Same weak-reference scheme as the link handler: replacing the listener clears the old
     * reference, and `get()` returns null once the host's listener has been collected.
     */
    private var userInteractionListenerRef: WeakReference<FreshdeskUserInteractionListener>? = null
    /**
     * Default handler found when ours was installed; it is passed to `SDKCrashHandler` as the next
     * handler and restored by `removeCrashHandler`. It is null before the first install and after
     * each removal.
     */
    private var previousCrashHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private const val TAG = "FreshdeskSDK"
        private const val PREFERENCES_FILE = "com.dorvalin.sdk.freshdesk.preferences"
        /**
         * Text used by `ensureInitialized` in its `check` call, so it becomes the
         * `IllegalStateException` message when a gated call comes before `initialize`.
         */
        const val NOT_INITIALIZED_MESSAGE =
            "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
        const val OPEN_TICKET_FORM_ACTION = "open_ticket_form"
        const val PREFILL_TICKET_FORM_ACTION = "prefill_ticket_form"
        const val DISABLE_FIELDS_KEY = "disable_fields"
        const val HIDE_FIELDS_KEY = "hide_fields"
        const val HIDE_CHOICES_FIELDS_KEY = "hide_choices_fields"
        const val CLEAR_TICKET_FORM_ACTION = "clear_ticket_form"
        const val FORM_ID_KEY = "formId"
        const val FIELDS_KEY = "fields"
    }

    /**
     * Call the initialization callback when the widget is ready.
     */
    private fun setupInitializeCallback(callback: (() -> Unit)?) {
        // A null callback launches nothing, so no coroutine waits on the state flow.
        if (callback != null) {
            // Local copy is set to null in `finally`, so the callback runs at most once and the
            // coroutine stops holding the caller's lambda whether it succeeded or failed.
            var cb: (() -> Unit)? = callback
            sdkScope.launchTask {
                launch {
                    try {
                        // `first` suspends until a `Ready` state is seen. If the scope is
                        // cancelled by a later `initialize`, the `CancellationException` is caught
                        // below as a failure and the callback never runs.
                        sdkStateMachine.stateFlow.first { it is SDKStateMachine.SDKState.WidgetLoaded.Ready }
                        Timber.logInfo(TAG, "SDK is initialized and ready to use.")
                        cb?.invoke()
                    } catch (exception: Exception) {
                        Timber.logError(TAG, "SDK initialization failed with error: ${exception.message}")
                    } finally {
                        cb = null
                    }
                }
            }
        }
    }

    /**
     * Each time the remote-config state flow emits, the logger's session metadata is refreshed.
     * Only the `AVAILABLE` state with a non-null config changes anything; every other state is
     * skipped.
     */
    private fun setupLogSessionAccountMetadata() {
        sdkScope.launchTask {
            launch {
                remoteConfigManager.state.collect { state ->
                    if (state != RemoteConfigManager.RCState.AVAILABLE) return@collect
                    // The state can read `AVAILABLE` while the config is still null; that emission
                    // is skipped rather than passing null on.
                    val config = remoteConfigManager.remoteConfig ?: return@collect
                    sdkLogger.updateSession(LogSessionMetaUtils.getWebChatIds(config))
                }
            }
        }
    }

    /**
     * Calls `fetchUser` on every `Ready` emission, not just the first, so user identity and
     * notification registration are redone whenever the widget becomes ready again in this
     * session. It collects on the main thread, where the widget's queue and promise callbacks run.
     */
    private fun setupStateObserver() {
        sdkScope.launchBackgroundTask {
            launch {
                sdkStateMachine.stateFlow.collect { state ->
                    if (state is SDKStateMachine.SDKState.WidgetLoaded.Ready) {
                        fetchUser()
                    }
                }
            }
        }
    }

    /**
     * Must run after `removeCrashHandler` on re-initialization. Otherwise the saved previous
     * handler would be our own older `SDKCrashHandler`, and the handlers would chain.
     */
    private fun installCrashHandler() {
        previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            SDKCrashHandler(
                "com.dorvalin.sdk.freshdesk",
                ::handleUncaughtException,
                previousCrashHandler,
            )
        )
    }

    /**
     * Restores the previous crash handler if our handler is still installed; if the host app
     * replaced our handler, theirs is left untouched.
     */
    private fun removeCrashHandler() {
        // Read into a local so the check and the restore use the same value.
        val current = previousCrashHandler
        // Restores only while an `SDKCrashHandler` is the default and there is something to
        // restore. If the host replaced ours, or none was saved, the current handler stays.
        if (Thread.getDefaultUncaughtExceptionHandler() is SDKCrashHandler && current != null) {
            Thread.setDefaultUncaughtExceptionHandler(current)
            Timber.logInfo(TAG, "Crash handler cleaned up and previous handler restored")
        }
        // Cleared in every case, so a later install always captures the handler that is current at
        // that time.
        previousCrashHandler = null
    }

    /**
     * Error text for callers blocked before the SDK is usable. A `FAILED` remote-config state
     * gives retry advice, and any other state gives the still-starting text.
     */
    private val notReadyMessage: String
        get() = when (remoteConfigManager.state.value) {
            RemoteConfigManager.RCState.FAILED ->
                "Freshdesk SDK failed to initialize. Check network connectivity and that your " +
                    "SDK configuration is valid, then call FreshdeskSDK.initialize(context, sdkConfig, initCallback) again."
            else ->
                "The Freshdesk SDK is still starting. Defer this call until after initialization completes"
        }

    /**
     * Error text for `runWhenWidgetReady` chosen by the SDK state. The `Ready` branch throws
     * because that caller asks for a message only when the state is not `Ready`.
     */
    private val widgetStateMessage: String
        get() = when (sdkStateMachine.state) {
            is SDKStateMachine.SDKState.WidgetLoaded.InitFailed ->
                "The Freshdesk widget failed to initialize (for example an invalid JWT on a " +
                    "secured widget). Correct the configuration, then call " +
                    "FreshdeskSDK.initialize(context, sdkConfig, initCallback) again."
            is SDKStateMachine.SDKState.WidgetLoaded.JWTExpired ->
                "The Freshdesk SDK session has expired. Refresh the JWT (for example with " +
                    "authenticateAndUpdate), then try again."
            is SDKStateMachine.SDKState.RCPending,
            is SDKStateMachine.SDKState.WebViewState,
            -> "The Freshdesk widget is still loading. Wait until initialization completes, then try again."
            is SDKStateMachine.SDKState.WidgetLoaded.Ready -> throw IllegalStateException("Checked caller: widget is ready")
            // Before any widget state exists, the answer depends on remote config, so the choice
            // is handed to `notReadyMessage`.
            SDKStateMachine.SDKState.Uninitialized -> notReadyMessage
        }

    /**
     * Runs callbacks in sequence. It fetches the user, adds it as a log-sampling evaluator and
     * asks the widget for the visitor token. It then stores alias and token, sets any configured
     * JWT, and registers for notifications last, so registration sees the alias and JWT already
     * stored.
     */
    private fun fetchUser() {
        getUser { user ->
            sdkLogger.addEvaluator(user)
            // A user-fetch failure stops here silently because `getUser` is called without
            // `onFailure`, so the token is never requested.
            widgetJs.getToken { result ->
                val rawToken = result.getOrNull()
                if (rawToken != null) {
                    // The token is read from the reply's `data.token` field; for example
                    // `{"data":{"token":"abc"}}` yields `abc`.
                    val token = gson.fromJson(rawToken, JsonObject::class.java)
                        .getAsJsonObject("data").get("token").asString
                    backendConfigProvider.setAlias(user.alias, token)

                    // Also store the configured JWT, if any
                    val sdkJWT = widgetConfigProvider.sdkConfig.jwt
                    // The JWT comes from the stored SDK config, so one set by
                    // `authenticateAndUpdate` or cleared by `resetUser` is reflected here.
                    if (sdkJWT != null) backendConfigProvider.setJwt(sdkJWT)

                    notificationManager.registerForNotifications()
                } else {
                    // Without a token, neither alias nor JWT is set and notification registration
                    // is skipped.
                    Timber.e("Visitor token is null")
                }
            }
        }
    }

    /**
     * Wires widget events to native work. User creation and authentication re-run `fetchUser`.
     * Script load registers the JS-side listeners of the widget once, so later
     * widget events reach the bridge.
     */
    private fun registerWidgetListeners() {
        widgetToNativeBridge.on("user:created") { _, _ ->
            Timber.d("User create event received")
            // A newly created visitor needs the alias, token and notification registration that
            // `fetchUser` sets up.
            fetchUser()
        }
        widgetToNativeBridge.on("user:statechange") { event, _ ->
            (event as UserState).let {
                if (it.state == "authenticated") fetchUser()
            }
        }
        widgetToNativeBridge.on("widget:scriptLoaded") { _, _ ->
            Timber.logVerbose(TAG, "Setting up listeners...")
            // Runs on every script load, so a widget reloaded by `reInit` gets its listeners
            // registered again.
            widgetJs.registerEventListeners()
        }
    }

    /**
     * Backs the remote-config provider passed to the Dagger builder. Anything that resolves remote
     * config before it has loaded gets this `IllegalStateException`.
     */
    private fun getRequiredRemoteConfig(): RemoteConfig {
        return remoteConfigManager.remoteConfig ?: throw IllegalStateException(
            "SDK cannot be initialized. Required conditions not met."
        )
    }

    /**
     * Handles uncaught exceptions reported by [SDKCrashHandler].
     * Logs the crash and triggers an immediate blocking flush of pending logs.
     */
    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
        // Runs on the crashing thread through `SDKCrashHandler`, before control moves to the saved
        // previous handler.
        Timber.logError(TAG, "SDKCrash:Thread:${thread.name}, Trace: ${throwable.stackTraceToString()}")
        // Blocks the crashing thread, bounded by the 1000 argument, so queued log entries can be
        // uploaded before the process dies.
        sdkLogger.flushBlocking(1000)
    }

    /**
     * Builds a fresh dependency graph on every call, so a repeat call first tears down the old
     * session. Listeners and observers are registered last because they need the injected fields
     * and the new `sdkScope`.
     */
    fun initialize(context: Context, sdkConfig: SDKConfig, callback: (() -> Unit)?) {

        // Apply host platform before anything else.
        HostPlatform.set(sdkConfig.hostPlatform)

        // Checked before `sdkComponent` is reassigned below. On a first call the old scope and
        // bootstrap fields do not exist yet, so they must not be touched.
        if (isInitialized()) {
            Timber.logDebugTagged(TAG, "SDK was previously initialized. Reinitializing...")
            // Cancel the old scope so in-flight coroutines from the previous session
            // stop before the component is rebuilt.
            sdkScope.cancelAll()
            // Reset WebView session flags so the WebView is re-initialized with the new SDK config
            webViewBootstrap.reset()
            // Together with `webViewBootstrap.reset()`, this makes the next WebView start run its
            // full setup with the new `SDKConfig`.
            webViewStartupManager.resetWarmup()
            // Restore the host's crash handler before we install a new one below
            removeCrashHandler()
        }

        // Create SDK component
        sdkComponent = DaggerSDKComponent.builder()
            .setContext(context.applicationContext)
            .setConfig(sdkConfig)
            .setSdkCore(FreshdeskSDK.sdkCore)
            .setRemoteConfigProvider {
                // This lambda runs each time remote config is requested, not when the component is
                // built, so it returns the config current at that moment or throws.
                getRequiredRemoteConfig()
            }.build()

        // Create widget component
        widgetComponent = sdkComponent.widgetComponentBuilder().build()

        // Inject dependencies
        sdkComponent.inject(this)

        // Removing all trees before planting keeps each log line going to exactly one console tree
        // and one upload tree, however many times `initialize` runs.
        Timber.apply {
            // If SDK initialize called twice, this prevents double logging
            uprootAll()
            plant(consoleLogTree) // Console logs
            plant(productionLogTree) // Production logs (upload)
        }

        // Order matters: the default rule and the evaluators, covering device info and the SDK
        // config, are added before sampling starts with the session metadata. Upload scheduling
        // comes last.
        sdkLogger.applyDefaultRule()

        val sessionMetadata = LogSessionMetaUtils.getSessionMeta(context, sdkConfig)
        sdkLogger.addEvaluator(DeviceSampleEvaluator(DeviceInfoUtils.getDeviceInfo(context)))
        sdkLogger.addEvaluator(sdkConfig)
        sdkLogger.startSampling(sessionMetadata)
        sdkLogger.scheduleUpload(context)

        // Each later setup step launches into the new `sdkScope`, so none of them outlives the
        // next re-initialization.
        installCrashHandler()
        registerWidgetListeners()
        setupInitializeCallback(callback)
        setupStateObserver()
        setupLogSessionAccountMetadata()
    }

    /**
     * Not gated on SDK state: the activity is started and the widget is told to open immediately.
     */
    override fun openSupport(context: Context) {
        context.startWebViewActivity()
        widgetJs.open()
    }

    /**
     * Only the non-null arguments go into the JSON options. For example, name "Billing" with a
     * null id sends `{"name":"Billing"}`, and both null sends `{}`.
     */
    override fun openTopic(context: Context, topicName: String?, topicId: String?) {
        context.startWebViewActivity()
        val supportOptions = mutableMapOf<String, String>()
        topicName?.let {
            supportOptions["name"] = it
        }
        topicId?.let {
            supportOptions["id"] = it
        }
        widgetJs.open(gson.toJson(supportOptions))
    }

    /**
     * Same pattern as `openSupport`: the activity starts first, then the knowledge-base view is
     * requested from the widget.
     */
    override fun openKnowledgeBase(context: Context) {
        context.startWebViewActivity()
        widgetJs.openKb()
    }

    /**
     * The update runs only if `jwtHelper` does not enforce JWT. Otherwise the localized
     * enforcement error is used instead of sending the properties.
     */
    override fun setUserProperties(properties: Map<String, Any>) =
        jwtHelper.runUnlessEnforced(
            sdkContext.getString(R.string.properties_update_jwt_enforced_error)
        ) {
            // The properties map is sent as one JSON object; the outcome is only logged and never
            // reported to the caller.
            widgetJs.user.updateUser(gson.toJson(properties)) { result ->
                if (result.isFailure) {
                    Timber.logError(
                        TAG, "Failed to set user properties : ${result.exceptionOrNull()}"
                    )
                } else {
                    Timber.logInfo(TAG, "User properties set successfully!")
                }
            }
        }

    override fun setTicketProperties(properties: Map<String, Any>) =
        jwtHelper.runUnlessEnforced(
            sdkContext.getString(R.string.properties_update_jwt_enforced_error)
        ) {
            // Properties are sent as one JSON object without a result callback, so failures are
            // not reported here.
            widgetJs.ticket.setProperties(gson.toJson(properties))
        }

    /**
     * The new content configuration is always stored first. A live widget is re-initialized only
     * in the `Ready` or `InitFailed` states, and other states pick it up on the next load.
     */
    override fun setContentConfiguration(configuration: ContentConfiguration?) {
        widgetConfigProvider.updateSdkConfig(
            widgetConfigProvider.sdkConfig.copy(contentConfiguration = configuration)
        )

        // When the widget is ready or failed to initialize, re-init it with the new config;
        // otherwise the next load picks up the stored value.
        when (val state = sdkStateMachine.state) {
            is SDKStateMachine.SDKState.WidgetLoaded.Ready,
            is SDKStateMachine.SDKState.WidgetLoaded.InitFailed,
            -> {
                try {
                    // The widget config is read after the update above, so it already includes the
                    // new content configuration.
                    widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
                } catch (exception: Exception) {
                    // A failed reInit is only logged; the stored configuration stays updated
                    // either way.
                    Timber.logError(TAG, "setContentConfiguration: reInit failed: ${exception.message}")
                }
            }
            else -> Timber.logInfo(
                TAG,
                "setContentConfiguration: applied; widget will pick up on next load " +
                    "(state=$state)"
            )
        }
    }

    /**
     * Takes one of three paths based on the stored JWT and state. With no JWT yet, it unregisters
     * notifications and re-inits. After a failed init, it stores the JWT and re-inits. In `Ready`
     * or `JWTExpired`, it sends the token to the widget.
     */
    override fun authenticateAndUpdate(jwt: String) {
        // An empty token is rejected with a log only, and no state changes.
        if (jwt.isEmpty()) {
            Timber.logError(TAG, "JWT cannot be null or empty!")
            return
        }

        val widgetConfig = widgetConfigProvider.getWidgetConfig()
        val currentJWT = widgetConfig.jwtAuthToken

        // Decides whether this is a first login (no current token) or a token refresh.
        if (!currentJWT.isNullOrEmpty()) {
            val currentState = sdkStateMachine.state
            // After a failed init, the widget cannot take a user update, so the new token is
            // stored and the widget reloaded with it.
            if (currentState is SDKStateMachine.SDKState.WidgetLoaded.InitFailed) {
                // The widget failed to load: store the new JWT and re-init the widget with it.
                widgetConfigProvider.updateSdkConfig(
                    widgetConfigProvider.sdkConfig.copy(jwt = jwt)
                )
                // Kept in step with the stored SDK config, so backend requests and the reloaded
                // widget use the same token.
                backendConfigProvider.setJwt(jwt)
                widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
                return
            }

            // Only allowed from the Ready or JWTExpired states
            if (currentState !is SDKStateMachine.SDKState.WidgetLoaded.JWTExpired
                && currentState !is SDKStateMachine.SDKState.WidgetLoaded.Ready
            ) {
                // Any other state, such as still loading, drops the call after a debug log; the
                // token is not stored.
                Timber.d("Current SDK State(${sdkStateMachine.state}). Cannot invoke this method now!")
                return
            }

            // In `Ready` or `JWTExpired`, the live user is updated in place with the wrapped
            // token, without reloading the widget.
            widgetJs.user.updateUser(JwtTokenWrapper(jwt).toJson()) { result ->
                if (result.isSuccess) {
                    Timber.d("User updated with new JWT successfully!")
                } else {
                    Timber.e("Failed to update user with new JWT! ${result.exceptionOrNull()}")
                }
            }
        } else {
            // No JWT yet: unregister from notifications, then store the JWT and re-init the widget
            notificationManager.unRegisterFromNotifications { _ ->
                val sdkConfig = widgetConfigProvider.sdkConfig
                // Runs only after notification unregistering completes, so the earlier
                // registration is removed before the identity changes. The callback's result is
                // ignored.
                widgetConfigProvider.updateSdkConfig(sdkConfig.copy(jwt = jwt))
                backendConfigProvider.setJwt(jwt)
                // Reloading the widget with the JWT should lead through `Ready` to `fetchUser`,
                // which registers notifications for the new identity.
                widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
            }
        }
    }

    /**
     * Unregisters notifications first and then clears any stored JWT. It then clears the widget
     * user and reports the result to the caller through the coroutine scope.
     */
    override fun resetUser(onSuccess: (String) -> Unit, onFailure: (String) -> Unit) {
        notificationManager.unRegisterFromNotifications { _ ->
            // Clear JWT from SDK config
            val currentSDKConfig = widgetConfigProvider.sdkConfig
            val currentJwt = currentSDKConfig.jwt
            // With no JWT stored, the config and backend token are left as they are and only the
            // widget user is cleared.
            if (!currentJwt.isNullOrEmpty()) {
                widgetConfigProvider.updateSdkConfig(
                    widgetConfigProvider.sdkConfig.copy(jwt = null)
                )
                // The backend receives an empty string while the SDK config gets null, because the
                // backend token is set through a String setter.
                backendConfigProvider.setJwt("")
            }
            widgetJs.user.clearUser { result ->
                sdkScope.launchTask {
                    // Results are delivered inside `sdkScope.launchTask`, so they are dropped if
                    // that scope has been cancelled by a re-initialization.
                    if (result.isSuccess) {
                        Timber.logInfo(TAG, "User reset was successful")
                        onSuccess(sdkContext.getString(R.string.reset_user_success))
                    } else {
                        Timber.logInfo(TAG, "User reset failed")
                        Timber.d(result.exceptionOrNull()?.stackTraceToString().toString())
                        // Uses the exception's localized message when it has one, otherwise a
                        // fixed fallback.
                        onFailure(result.exceptionOrNull()?.localizedMessage ?: "Reset user failed!")
                    }
                }
            }
        }
    }

    /**
     * Gives one of three outcomes. A successful reply with `data` goes to `userCallback`, and a
     * success with null `data` fails with "User is empty". A failure with an exception forwards
     * that exception, and anything else fails with "Unable to get user!".
     */
    override fun getUser(onFailure: ((Throwable) -> Unit)?, userCallback: (User) -> Unit) {
        widgetJs.user.getUser { result ->
            val serializedResult = result.getOrNull()
            val exception = result.exceptionOrNull()
            when {
                result.isSuccess && serializedResult != null -> {
                    Timber.d("User retrieved")
                    // The reply wraps the user in a `data` field; for example `{"data":null}`
                    // yields a null user and the "User is empty" failure.
                    val user = gson.fromJson(serializedResult, UserResponse::class.java).data
                    if (user != null) {
                        userCallback(user)
                    } else {
                        onFailure?.invoke(Throwable("User is empty"))
                    }
                }

                // Also covers a success whose payload is null: that case skips both branches above
                // and ends in the generic failure.
                result.isFailure && exception != null -> {
                    onFailure?.invoke(exception)
                }

                else -> {
                    onFailure?.invoke(Throwable("Unable to get user!"))
                }
            }
        }
    }

    override fun setPushRegistrationToken(deviceToken: String) {
        // Only stored here; the token is not sent anywhere by this method.
        preferences.setDeviceToken(deviceToken)
    }

    override fun handleFCMNotification(messageData: Map<String, String>) {
        // While the SDK's WebView activity is started, the message is not shown as a notification.
        if (!SDKWebViewActivity.started) notificationManager.showNotification(messageData)
    }

    override fun isFreshdeskSDKNotification(messageData: Map<String, String>): Boolean {
        return notificationManager.isFromFreshdeskUser(messageData)
    }

    override fun setNotificationConfig(config: NotificationConfig) {
        notificationManager.setNotificationConfig(config)
        // The config is applied to the manager and persisted under the `pref_key_notif_config`
        // key.
        preferences.putObject("pref_key_notif_config", config)
    }

    override fun setLinkHandler(linkHandler: FreshDeskSDKLinkHandler?) {
        linkHandlerRef?.clear()
        // The previous reference is cleared before being replaced. Passing null stores a reference
        // whose `get()` is null, which removes the handler.
        linkHandlerRef = WeakReference(linkHandler)
    }

    /**
     * Returns null when no handler was set, when null was set, or when the host's handler has been
     * garbage-collected.
     */
    internal fun getLinkHandler(): FreshDeskSDKLinkHandler? = linkHandlerRef?.get()

    override fun getSDKVersionCode(): Int = BuildConfig.VERSION_CODE

    override fun getSDKVersionName(): String = BuildConfig.SDK_VERSION

    override fun getSDKBuildID(): String = BuildConfig.VERSION_NAME

    /**
     * Forwards a custom event and its data to the widget.
     *
     * @param eventName The measured event name to be tracked
     * @param eventData A map containing any additional props that needs to be tracked along with
     * the event name.
     */
    override fun trackEvent(eventName: String, eventData: Map<String, Any>) {
        // The map is turned into a JSON tree and then a string; `asJsonObject` assumes the tree is
        // an object, which a Map produces.
        widgetJs.trackEvent(eventName, gson.toJsonTree(eventData).asJsonObject.toString())
    }

    /**
     * Dismisses Freshdesk related views from the screen.
     *
     * This function closes any Freshdesk-related dialogs, bottom sheets, or pages
     * that are currently visible.
     */
    override fun dismissFreshdeskViews() {
        // Reads the current flow value; in any state other than `Ready` the call does nothing.
        when (sdkStateMachine.stateFlow.value) {
            is SDKStateMachine.SDKState.WidgetLoaded.Ready -> {
                widgetJs.close()
            }

            else -> return
        }
    }

    /**
     * Returns the listener notified when the user interacts with the Freshdesk chat or
     * ticket form via web view, if one is still set.
     *
     * @return the current FreshdeskUserInteractionListener instance for handling user interactions
     */
    override fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener? =
        userInteractionListenerRef?.get()

    /**
     * Sets a listener to be notified when the user interacts with the Freshdesk chat, ticket form
     * via web view.
     *
     * @param freshdeskUserInteractionListener The listener to be set
     */
    override fun setFreshdeskUserInteractionListener(
        freshdeskUserInteractionListener: FreshdeskUserInteractionListener?,
    ) {
        userInteractionListenerRef?.clear()
        // Wrapping null is allowed and clears the listener, as with the link handler.
        userInteractionListenerRef = WeakReference(freshdeskUserInteractionListener)
    }

    /**
     * Throws if `initialize` has not run. Otherwise it runs `block` once the state is at least
     * `RCPending`, and earlier states get `notReadyMessage`. The block's return value is
     * discarded.
     */
    internal fun <R> runWhenRcPending(
        block: () -> R,
        onError: (String) -> Unit = {}
    ) {
        ensureInitialized()
        // The ordering comes from `isAtLeast`: `RCPending` and every later state pass this check.
        if (sdkStateMachine.state.isAtLeast(SDKStateMachine.SDKState.RCPending)) {
            block()
        } else {
            onError(notReadyMessage)
        }
    }

    /**
     * Stricter than `runWhenRcPending`: only `Ready` runs `block`, and any other state passes its
     * matching `widgetStateMessage` text to `onError`.
     */
    internal fun runWhenWidgetReady(
        block: () -> Unit,
        onError: (String) -> Unit
    ) {
        ensureInitialized()
        // This check guarantees that `widgetStateMessage` is only read in a non-`Ready` state,
        // which keeps its throwing branch from being reached.
        if (sdkStateMachine.state is SDKStateMachine.SDKState.WidgetLoaded.Ready) {
            block()
        } else {
            onError(widgetStateMessage)
        }
    }

    /**
     * Checks if the SDK has been initialized.
     *
     * @return `true` if the SDK is initialized, `false` otherwise
     */
    internal fun isInitialized(): Boolean = ::sdkComponent.isInitialized

    /**
     * Ensures the SDK has been initialized before proceeding.
     *
     * @throws IllegalStateException if the SDK is not initialized
     */
    internal fun ensureInitialized() {
        // Called before any state check by both `run...` helpers, so calls made before
        // `initialize` throw instead of reading lateinit fields.
        check(isInitialized()) { NOT_INITIALIZED_MESSAGE }
    }
}
