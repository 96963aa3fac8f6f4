/*
 * Exposes the Freshdesk support SDK as one process-wide object that forwards each public call to a
 * single shared SDKCore. Almost every call goes through runWithSdkPreflight, which checks that
 * initialize has run, passes through the context's checkNetworkAndRun and then
 * sdkCore.runWhenRcPending, and only then runs the requested SDKCore member. So initialize must be
 * called first; before that, guarded calls log an error, report it to their error callback if they
 * have one, and do nothing else. The version getters and the user interaction listener accessors
 * skip the guard, and the web view listener is held only weakly.
 */
package com.dorvalin.sdk.freshdesk

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.core.FreshdeskWebviewListener
import com.dorvalin.sdk.freshdesk.core.SDKCore
import com.dorvalin.sdk.freshdesk.core.SDKPublicAPI
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig
import com.dorvalin.sdk.freshdesk.utils.checkNetworkAndRun
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import java.lang.ref.WeakReference

@CoversArea(
    CoverageArea.CORE_API,
    CoverageArea.NAVIGATION,
    CoverageArea.USER,
    CoverageArea.NOTIFICATION,
    CoverageArea.CONTENT_CONFIGURATION,
)
/**
 * sdkCore hands back a context through sdkContext, so a context stays reachable from this
 * process-wide object; the annotation silences lint's static field leak warning about that.
 */
@SuppressLint("StaticFieldLeak")
object FreshdeskSDK: SDKPublicAPI {

    const val TAG = "FreshdeskSDK"
    const val TAG_JS = "FreshdeskSDKJS"

    /**
     * All forwarding methods share this one instance; because it is an internal var, code in the
     * same module can replace it, and every later call then reaches the new instance.
     */
    internal var sdkCore: SDKCore = SDKCore()

    /**
     * A weak reference keeps this object from holding the listener alive, so get() returns null
     * once the listener has been garbage collected.
     */
    private var webViewListenerReference : WeakReference<FreshdeskWebviewListener?>? = null

    /**
     * Runs [block] on the sdk core once the sdk is initialized, passing it through
     * checkNetworkAndRun and runWhenRcPending; any failure is reported to [onError].
     */
    private inline fun <R> runWithSdkPreflight(
        isUiOperation: Boolean = false,
        noinline onError: (String) -> Unit = {},
        crossinline block: SDKCore.() -> R
    ) {
        // The initialization check comes before sdkContext is touched, so the block never runs
        // on an uninitialized core; the same message is both logged and handed to onError.
        if (!sdkCore.isInitialized()) {
            Log.e(TAG, "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)")
            onError.invoke("SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)")
            return
        }

        // The same onError goes to each stage, so a failure at the network step, the rc wait or
        // the block itself reaches one callback; with the default no-op onError such failures stay
        // silent apart from the log.
        sdkCore.sdkContext.checkNetworkAndRun(isUiOperation, onError) {
            // The block is invoked with sdkCore as its receiver, so the calls written inside each
            // caller's lambda resolve against SDKCore.
            sdkCore.runWhenRcPending(
                block = {
                    block.invoke(sdkCore)
                },
                onError = onError
            )

        }
    }

    /**
     * Initializes the sdk.
     * @param context: the context used to initialize the sdk
     * @param sdkConfig: custom sdk object to pass the details to sdk
     * @param initializedCallback: (Optional) lambda function called once the sdk is initialised
     */
    fun initialize(
        context: Context,
        sdkConfig: SDKConfig,
        initializedCallback: (() -> Unit)?
        ) {
        // Initialization bypasses the preflight because the preflight itself requires an
        // initialized core; the optional callback is forwarded unchanged.
        sdkCore.initialize(context, sdkConfig, initializedCallback)
    }

    /**
     * Shows the main support portal
     * @param context: the context used to open the portal
     */
    override fun openSupport(context: Context) {
        runWithSdkPreflight(isUiOperation = true) {
            // Inside the block the innermost implicit receiver is SDKCore, so Kotlin picks a
            // matching SDKCore member over this object's own openSupport.
            openSupport(context)
        }
    }

    /**
     * Shows the topic with the given name or id
     * @param context: the context used to open the topic
     * @param topicName: (Optional) name of the topic to be opened
     * @param topicId: (Optional) id of the topic to be opened
     */
    override fun openTopic(
        context: Context,
        topicName: String?,
        topicId: String?
    ) {
        runWithSdkPreflight(isUiOperation = true) {
            openTopic(context, topicName, topicId)
        }
    }

    /**
     * shows a view to list the knowledge base
     * @param context: the context used to open the knowledge base
     */
    override fun openKnowledgeBase(context: Context){
        runWithSdkPreflight(isUiOperation = true) {
            openKnowledgeBase(context)
        }
    }

    /**
     * return the created user in the user domain objects
     * @param onFailure: (Optional) lambda function to be called when the user is failed to get fetched
     * @param userCallback: callback function to return the user domain object which is created
     */
    override fun getUser(onFailure: ((Throwable) -> Unit)?, userCallback: ((User) -> Unit)) {
        runWithSdkPreflight(isUiOperation = false) {
            getUser(onFailure, userCallback)
        }
    }

    /**
     * Resets the current user
     * @param onSuccess: lambda function to be called once the user is reset
     * @param onFailure: lambda function to be called when the reset fails or the sdk is not ready
     */
    override fun resetUser(
        onSuccess: ((String) -> Unit),
        onFailure: ((String) -> Unit)
    ) {
        runWithSdkPreflight(isUiOperation = false, onError = onFailure) {
            // Resetting adds a second wait through runWhenWidgetReady, and onFailure is passed to
            // the preflight, to the widget wait and to resetUser itself, so it can fire from any
            // of the three stages.
            sdkCore.runWhenWidgetReady({ sdkCore.resetUser(onSuccess, onFailure) }, onFailure)
        }
    }

    /**
     * Sets multiple properties for a user using a map.
     * @param properties: Map containing property names as keys and property values (of type Any) as values.
     */
    override fun setUserProperties(properties: Map<String, Any>) {
        runWithSdkPreflight(isUiOperation = false) {
            setUserProperties(properties)
        }
    }

    /**
     * Authenticate and update the user on already running SDK state
     * @param jwt: User jwt used for authentication
     */
    override fun authenticateAndUpdate(jwt: String) {
        runWithSdkPreflight(isUiOperation = false) {
            authenticateAndUpdate(jwt)
        }
    }

    /**
     * Sets ticket-specific properties.
     *
     * @param properties: Map containing ticket property names as keys and property values (of type Any) as values.
     */
    override fun setTicketProperties(properties: Map<String, Any>) {
        runWithSdkPreflight(isUiOperation = false) {
            setTicketProperties(properties)
        }
    }

    /**
     * Sets the content configuration, which controls which article categories or folders are visible within the app.
     *
     * @param configuration The configuration object specifying which categories or folders should be displayed, or null.
     */
    override fun setContentConfiguration(configuration: ContentConfiguration?) {
        runWithSdkPreflight(isUiOperation = false) {
            setContentConfiguration(configuration)
        }
    }

    /**
     * Sets the push registration token used for receiving notifications
     * @param deviceToken token used for FCM notification
     */
    override fun setPushRegistrationToken(deviceToken: String) {
        runWithSdkPreflight(isUiOperation = false) {
            setPushRegistrationToken(deviceToken)
        }
    }

    /**
     * Handles an FCM notification
     * @param messageData: the data map sent by fcm.
     */
    override fun handleFCMNotification(messageData: Map<String, String>) {
        runWithSdkPreflight(isUiOperation = false) {
            handleFCMNotification(messageData)
        }
    }

    /**
     * Checks whether the notification received is from Freshdesk SDK or not
     * @param messageData: map of data which contains the information of the message
     * @return true if the notification is from Freshdesk SDK, false otherwise or when the sdk is not initialized
     */
    override fun isFreshdeskSDKNotification(messageData: Map<String, String>) : Boolean {
        // Answers synchronously with no network or rc wait; false is returned both for a foreign
        // message and for an uninitialized SDK, so callers cannot tell the two apart.
        if (!sdkCore.isInitialized()) {
            Log.e(TAG, "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)")
            return false
        }
        return sdkCore.isFreshdeskSDKNotification(messageData)
    }

    /**
     * Follows the same preflight as the other notification calls, so a config set before
     * initialization is dropped rather than queued.
     */
    override fun setNotificationConfig(config: NotificationConfig) {
        runWithSdkPreflight(isUiOperation = false) {
            setNotificationConfig(config)
        }
    }

    /**
     * Each call replaces the previous reference; the caller must keep its own strong reference, or
     * the listener may be collected and vanish.
     */
    fun setWebViewListener(webViewListener: FreshdeskWebviewListener) {
        webViewListenerReference = WeakReference(webViewListener)
    }

    /**
     * Returns null if no listener was ever set or if the weakly held one has been collected.
     */
    fun getWebViewListener() = webViewListenerReference?.get()

    /**
     * A null handler is forwarded as is to SDKCore once the preflight passes.
     */
    override fun setLinkHandler(linkHandler: FreshDeskSDKLinkHandler?) {
        runWithSdkPreflight(isUiOperation = false) {
            setLinkHandler(linkHandler)
        }
    }

    /**
     * Retrieves the version code of the Freshdesk SDK.
     *
     * @return The version code of the Freshdesk SDK as an Int.
     */
    override fun getSDKVersionCode(): Int {
        // The version, version name and build id getters skip the preflight, so they return
        // whatever SDKCore reports even before initialize.
        return sdkCore.getSDKVersionCode()
    }

    /**
     * Retrieves the version name of the Freshdesk SDK.
     *
     * @return The version name of the Freshdesk SDK as a [String].
     */
    override fun getSDKVersionName(): String {
        return sdkCore.getSDKVersionName()
    }

    /**
     * Retrieves the build id of the Freshdesk SDK.
     *
     * @return The build id of the Freshdesk SDK as a [String].
     */
    override fun getSDKBuildID(): String {
        return sdkCore.getSDKBuildID()
    }

    /**
     * Tracks an event with a name and event data.
     *
     * @param eventName The name of the event to be tracked.
     * @param eventData A map containing additional data related to the event.
     */
    override fun trackEvent(eventName: String, eventData: Map<String, Any>) {
        // Uses the default arguments, so isUiOperation is false and failures have only the log
        // line, if any, as a trace.
        runWithSdkPreflight {
            trackEvent(eventName, eventData)
        }
    }

    /**
     * Dismisses any SDK-provided views that are currently displayed.
     */
    override fun dismissFreshdeskViews() {
        // Runs with the same defaults as trackEvent, so nothing reports back when the SDK is not
        // ready.
        runWithSdkPreflight {
            dismissFreshdeskViews()
        }
    }

    /**
     * Returns the current user interaction listener.
     */
    override fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener? {
        // Reads straight from sdkCore without the preflight, so it may return null before
        // initialization or when no listener was set.
        return sdkCore.getFreshdeskUserInteractionListener()
    }

    /**
     * Sets a listener to detect user interactions.
     */
    override fun setFreshdeskUserInteractionListener(freshdeskUserInteractionListener: FreshdeskUserInteractionListener?) {
        // Stored through sdkCore with no initialization check, so a listener can be registered
        // before initialize; passing null is forwarded unchanged.
        sdkCore.setFreshdeskUserInteractionListener(freshdeskUserInteractionListener)
    }

}
