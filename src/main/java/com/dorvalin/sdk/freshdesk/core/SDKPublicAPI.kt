/*
 * Declares the SDK's public entry points for the host app, covering support and topic screens,
 * events and properties, user authentication and lookup, push notification handling, link handling
 * and dismissing SDK views.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig

interface SDKPublicAPI {

    /**
     * Nullable, so no listener needs to be set.
     */
    fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener?
    fun setFreshdeskUserInteractionListener(freshdeskUserInteractionListener: FreshdeskUserInteractionListener?)

    fun getSDKVersionCode(): Int
    fun getSDKVersionName(): String
    fun getSDKBuildID(): String

    fun openSupport(context: Context)
    fun openTopic(context: Context, topicName: String?, topicId: String?)
    fun openKnowledgeBase(context: Context)
    /**
     * eventData defaults to an empty map, so an event can be sent with a name alone.
     */
    fun trackEvent(eventName: String, eventData: Map<String, Any> = mutableMapOf())
    fun setUserProperties(properties: Map<String, Any>)
    fun setTicketProperties(properties: Map<String, Any>)
    fun authenticateAndUpdate(jwt: String)
    fun setContentConfiguration(configuration: ContentConfiguration?)
    /**
     * onFailure defaults to null, so a caller may pass only the user callback, for example as a
     * trailing lambda.
     */
    fun getUser(
        onFailure: ((Throwable) -> Unit)? = null,
        userCallback: (User) -> Unit
    )
    fun setPushRegistrationToken(deviceToken: String)
    fun setNotificationConfig(config: NotificationConfig)
    fun handleFCMNotification(messageData: Map<String, String>)
    fun isFreshdeskSDKNotification(messageData: Map<String, String>): Boolean
    fun resetUser(
        onSuccess: (message: String) -> Unit,
        onFailure: (error: String) -> Unit
    )

    fun setLinkHandler(linkHandler: FreshDeskSDKLinkHandler?)
    fun dismissFreshdeskViews()
}
