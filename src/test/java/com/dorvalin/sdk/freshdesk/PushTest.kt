/*
 * Covers push handling for the SDK. The token is registered once for the visitor, and the device
 * id the backend gives is stored. FCM messages are recognized by a freshdesk_user source and
 * posted on the conversation channel with their topic. No notification is posted while
 * SDKWebViewActivity is showing, and resetting the user removes what was posted. A
 * NotificationConfig survives a new SDKCore through preferences, while an unreadable stored one
 * falls back to the default icon.
 */
package com.dorvalin.sdk.freshdesk

import android.app.Notification
import android.app.NotificationManager
import com.dorvalin.sdk.freshdesk.core.SDKCore
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : SdkHarness() {

    /**
     * The message's "content" is JSON text whose topic_name, topic_id and body end up in the
     * notification and its tap intent.
     */
    private val message = mapOf("content" to """{"source":"freshdesk_user","topic_name":"Billing","topic_id":"42","body":"We replied"}""")

    private fun posted(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun iconOfANewMessage(): Int {
        // All notifications are cancelled first, so that single() only sees the one posted now.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        FreshdeskSDK.handleFCMNotification(message)
        return posted().single().smallIcon.resId
    }

    @Test
    fun thePushTokenIsRegisteredOnceForTheVisitorAndItsDeviceIdKept() {
        start(pushToken = "push-1")
        val alias = alias()
        val device = backend.devices.getValue(alias).single()
        assertEquals("push-1", device.deviceToken)
        assertEquals(device.deviceId, core.preferences.getDeviceId())
        val register = backend.requests.single { it.path.endsWith("/visitors/$alias/register-token") }
        // Registration is authorized by the visitor token that BackendConfigProvider holds, in
        // X-fd-wc-token.
        assertEquals(core.backendConfigProvider.config().visitorToken, register.headers["X-fd-wc-token"])

        // Going through JWT-invalid and back to widget-ready must not register the token again.
        // The second condition is needed because "deregister-token" also ends with
        // "register-token".
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnJWTInvalid)
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnWidgetReady)
        settle()
        assertEquals(1, backend.requests.count { it.path.endsWith("register-token") && !it.path.endsWith("deregister-token") })
    }

    @Test
    fun onlyMessagesFromAFreshdeskUserAreTheSdks() {
        start()
        assertTrue(FreshdeskSDK.isFreshdeskSDKNotification(message))
        assertFalse(FreshdeskSDK.isFreshdeskSDKNotification(mapOf("content" to """{"source":"marketing"}""")))
        assertFalse(FreshdeskSDK.isFreshdeskSDKNotification(mapOf("title" to "no content")))
        // A missing "content", unparseable JSON, or any source other than freshdesk_user is not
        // the SDK's.
        assertFalse(FreshdeskSDK.isFreshdeskSDKNotification(mapOf("content" to "{not json")))
    }

    @Test
    fun aMessageIsPostedWithItsTopicUnlessTheScreenIsShowingAndIsCancelledWhenTheUserClears() {
        start()
        FreshdeskSDK.handleFCMNotification(message)
        val notification = posted().single()
        assertEquals("fd_conv_notif_ch", notification.channelId)
        assertEquals("Billing", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("We replied", notification.extras.getString(Notification.EXTRA_TEXT))
        // The subtext is the package name followed by " support".
        assertEquals("com.dorvalin.sdk.freshdesk support", notification.extras.getString(Notification.EXTRA_SUB_TEXT))
        assertEquals(R.drawable.ic_launcher_foreground, notification.smallIcon.resId)
        // Tapping opens SDKWebViewActivity with the topic's name and id as extras.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SDKWebViewActivity::class.java.name, tap.component?.className)
        assertEquals("Billing" to "42", tap.getStringExtra("topic_name") to tap.getStringExtra("topic_id"))

        // While the screen is resumed, a second message is not posted, so the count stays at one.
        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java).setup()
        FreshdeskSDK.handleFCMNotification(message)
        assertEquals(1, posted().size)
        screen.pause().stop()

        var reset = ""
        // The same lambda takes both outcomes, because the test only waits for resetUser to
        // finish; afterwards every posted notification must be gone.
        FreshdeskSDK.resetUser({ reset = it }, { reset = it })
        idleUntil { reset.isNotEmpty() }
        settle()
        assertEquals(0, posted().size)
    }

    @Test
    fun theNotificationConfigIsAppliedAndPersistedAndABrokenOneFallsBackToTheDefault() {
        start()
        FreshdeskSDK.setNotificationConfig(NotificationConfig(smallIconResId = android.R.drawable.star_on))
        assertEquals(android.R.drawable.star_on, iconOfANewMessage())

        // A fresh SDKCore still uses star_on, so the config is read back from preferences and not
        // from memory.
        FreshdeskSDK.sdkCore = SDKCore()
        start()
        assertEquals(android.R.drawable.star_on, iconOfANewMessage())

        // A value that is not JSON under the stored key makes the next start fall back to
        // ic_launcher_foreground.
        app.getSharedPreferences("com.dorvalin.sdk.freshdesk.preferences", 0).edit().putString("pref_key_notif_config", "{broken").commit()
        FreshdeskSDK.sdkCore = SDKCore()
        start()
        assertEquals(R.drawable.ic_launcher_foreground, iconOfANewMessage())
    }
}
