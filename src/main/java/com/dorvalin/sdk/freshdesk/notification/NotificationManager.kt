/*
 * Posts push notifications for support conversations and keeps this device registered with the
 * backend. On construction it loads a saved NotificationConfig from preferences, falling back to
 * the default, then creates the conversation channel using that config's importance.
 * showNotification parses the JSON "content" field of the incoming data and builds a tap intent
 * that opens SDKWebViewActivity with topic extras. It then posts the notification through the
 * system service. Registration uploads the stored push token once and saves the returned device
 * id; unregistration clears that id and reports the outcome to an optional callback.
 */
package com.dorvalin.sdk.freshdesk.notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.core.Scope
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.dorvalin.sdk.freshdesk.utils.AppInfoUtils
import com.dorvalin.sdk.freshdesk.utils.jsonToMap
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.JsonParseException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
@CoversArea(CoverageArea.NOTIFICATION)
class NotificationManager @Inject constructor(
    private val context: Context,
    private val preferences: Preferences,
    private val sdkScope: Scope,
    private val freshdeskRepository: FreshdeskRepository,
) {
    /**
     * Replacing the config later changes only icons and priority of notifications built
     * afterwards. Channel importance is read once, when the channel is first created.
     */
    private var config: NotificationConfig
    private val notificationChannelId = "fd_conv_notif_ch"

    init {
        // A missing entry and a JsonParseException both yield the default, so malformed saved data
        // never stops construction.
        config = try {
            preferences.getObject(
                "pref_key_notif_config",
                NotificationConfig::class.java
            ) ?: NotificationConfig.default
        } catch (ex: JsonParseException) {
            Timber.logDebugForest("FreshdeskSDK", ex.toString())
            NotificationConfig.default
        }
        // Must run after config is assigned, because the channel's importance is read from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannelIfMissing()
    }

    /**
     * The new config is held in memory only and is not written to preferences here.
     */
    fun setNotificationConfig(config: NotificationConfig) {
        this.config = config
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannelIfMissing() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

        // Creating only when the lookup returns null leaves an existing channel and its settings
        // untouched.
        if (notificationManager.getNotificationChannel(notificationChannelId) == null) {
            Timber.logDebugForest("FreshdeskSDK", "Creating Notification channel")
            val channel =
                NotificationChannel(
                    notificationChannelId,
                    "Conversations",
                    config.importance
                )
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun cancelAllNotifications() =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).cancelAll()

    fun showNotification(notificationData: Map<String, String>) {
        Timber.logDebugForest("FreshdeskSDK", notificationData.toString())
        // Null when the data has no "content" key; the title, body and intent extras then come out
        // null or empty.
        val contentMap = notificationData["content"]?.jsonToMap()
        ensureNotificationChannel()

        val contentIntent = createContentIntent(contentMap)

        val notificationBuilder =
            createNotificationBuilder(contentMap, contentIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // The id is the current time in milliseconds cut to its low 32 bits. Each call therefore
        // posts a new notification rather than replacing an earlier one.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }

    private fun createNotificationBuilder(
        contentMap: Map<String, String>?,
        contentIntent: PendingIntent
    ): NotificationCompat.Builder {
        val notificationBuilder =
            NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(config.smallIconResId)
                .setLargeIcon(
                    Icon.createWithResource(context, config.largeIconResId)
                )
                .setContentTitle(contentMap?.get("topic_name"))
                .setSubText(getSubText())
                .setContentText(contentMap?.get("body"))
                .setTicker(contentMap?.get("body"))
                .setAutoCancel(true)

        // On API level O and below the builder's priority is applied. Above that, the channel
        // importance governs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            notificationBuilder.priority = config.priority
        }

        notificationBuilder.setContentIntent(contentIntent)
        return notificationBuilder
    }

    /**
     * Fills the {{app_name}} placeholder in the support title with the host app's name.
     */
    private fun getSubText(): String =
        context.getString(R.string.fd_sdk_support_message_title)
            .replace(
                "{{app_name}}", AppInfoUtils.getAppName(context)
            )

    private fun createContentIntent(contentMap: Map<String, String>?): PendingIntent {
        val intent = Intent(context, SDKWebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        contentMap?.let {
            intent.putExtra("topic_name", it["topic_name"] ?: "")
            intent.putExtra("topic_id", it["topic_id"] ?: "")
        }
        // The request code is the hash of topic_id, or of "0" when it is absent. Taps for the same
        // topic reuse one PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes.
        return PendingIntent.getActivity(
            context, (contentMap?.get("topic_id") ?: "0").hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            createChannelIfMissing()
        }
    }

    /**
     * Does nothing if a device id is already stored. Otherwise it uploads the token in the
     * background and saves the returned id, so later calls skip the upload. A missing token is
     * only logged.
     */
    fun registerForNotifications() {
        preferences.getDeviceId()?.let {
            Timber.i("Device already registered with id: $it")
            return
        }

        preferences.getDeviceToken()?.let { token ->
            sdkScope.launchTask {
                freshdeskRepository.registerForNotifications(token)
                    .onSuccess {
                        Timber.logInfoForest("FreshdeskSDK", "Uploaded FCM token to server successfully!")
                        preferences.setDeviceId(it)
                    }.onFailure {
                        Timber.logErrorForest("FreshdeskSDK", "Failed to send push token to server!! : ${it.message}")
                    }
            }
        } ?: Timber.e("FCM Token is null")
    }

    fun unRegisterFromNotifications(callback: ((Boolean) -> Unit)? = null) {
        sdkScope.launchTask {
            preferences.getDeviceId()?.let {
                // The stored id is cleared whatever the result, and the callback receives whether
                // the repository call succeeded.
                freshdeskRepository.unregisterFromNotifications(it).also { unregisterStatus ->
                preferences.setDeviceId(null)
                callback?.invoke(unregisterStatus.isSuccess)
            }
            } ?: Timber.i("Device not registered for notifications.").also {
                callback?.invoke(true)
            }
        }
    }

    /**
     * Returns true only when the parsed content has source equal to "freshdesk_user". Missing
     * content gives false.
     */
    fun isFromFreshdeskUser(messageData: Map<String, String>): Boolean {
        val contentMap = messageData["content"]?.jsonToMap()
        return contentMap?.get("source") == "freshdesk_user"
    }
}
