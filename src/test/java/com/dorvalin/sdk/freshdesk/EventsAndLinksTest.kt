/*
 * Drives the started SDK from the widget side and the web view side, then checks what comes out.
 * Events pushed into widgetToNativeBridge.onFreshdeskEvent must reappear as local broadcasts keyed
 * by event id, and bridge listeners registered with on() fire in order, a one-off only once. Links
 * raised by the page reach the host's FreshDeskSDKLinkHandler while one is set, otherwise an
 * ACTION_VIEW intent, and a mailto link becomes an ACTION_SEND email. Each test calls settle()
 * after dispatching and before asserting.
 */
package com.dorvalin.sdk.freshdesk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Message
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.events.WidgetEventID
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

class EventsAndLinksTest : SdkHarness() {

    @Test
    fun widgetEventsArriveOnceEachAsLocalBroadcasts() {
        start()
        val received = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }
        // FRAME_STATE_CHANGE is sent twice, "loaded" then "not_authenticated". The assertions
        // below expect exactly one broadcast for it, carrying "not_authenticated", so "loaded"
        // yields no broadcast of its own.
        val events = listOf(
            WidgetEventID.UNREAD_COUNT to """{"count":3}""",
            WidgetEventID.USER_CREATED to """{"alias":"a-1","firstName":"Ann"}""",
            WidgetEventID.USER_CLEARED to "{}",
            WidgetEventID.FRAME_STATE_CHANGE to """{"state":"loaded"}""",
            WidgetEventID.FRAME_STATE_CHANGE to """{"state":"not_authenticated"}""",
            WidgetEventID.USER_STATE_CHANGE to """{"state":"authenticated"}""",
            WidgetEventID.MESSAGE_SENT to """{"message":{"text":"hi"}}""",
            WidgetEventID.MESSAGE_RECEIVED to """{"message":{"text":"hello"}}""",
            WidgetEventID.DOWNLOAD_FILE to """{"url":"https://files.example/a.pdf"}""",
            WidgetEventID.CSAT_RECEIVED to "{}",
            WidgetEventID.CSAT_UPDATED to "{}",
        )
        val filter = IntentFilter().apply { events.forEach { addAction(it.first) } }
        // The receiver is registered before any event is dispatched, so none of the broadcasts can
        // be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
        events.forEach { (name, payload) -> core.widgetToNativeBridge.onFreshdeskEvent(name, payload) }
        settle()

        // Broadcasts must arrive in dispatch order, one per distinct action: eleven events give
        // ten intents.
        assertEquals(events.map { it.first }.distinct(), received.map { it.action })
        // Each intent stores its value under an extra whose key is the action name itself;
        // single() also fails the test if an action was broadcast twice.
        fun extra(action: String) = received.single { it.action == action }.extras?.get(action)
        assertEquals(3, extra(WidgetEventID.UNREAD_COUNT))
        assertEquals("Ann", (extra(WidgetEventID.USER_CREATED) as User).firstName)
        assertEquals("not_authenticated", extra(WidgetEventID.FRAME_STATE_CHANGE))
        assertEquals("authenticated", extra(WidgetEventID.USER_STATE_CHANGE))
        // The "message" object is broadcast as its compact JSON text, not as a JsonElement.
        assertEquals("""{"text":"hi"}""", extra(WidgetEventID.MESSAGE_SENT))
        assertEquals("""{"text":"hello"}""", extra(WidgetEventID.MESSAGE_RECEIVED))
        assertEquals("https://files.example/a.pdf", extra(WidgetEventID.DOWNLOAD_FILE))
        // CSAT events carry nothing under their action key.
        assertEquals(null, extra(WidgetEventID.CSAT_RECEIVED))
    }

    @Test
    fun aOneOffListenerHearsOneEventAndTheListenersBesideItHearEach() {
        start()
        val heard = mutableListOf<String>()
        // The one-off listener is registered first. Two events give "once", "always", "always": it
        // fires on the first event, ahead of the permanent listener, and never again.
        core.widgetToNativeBridge.on(WidgetEventID.CSAT_RECEIVED, oneOff = true) { _, _ -> heard += "once" }
        core.widgetToNativeBridge.on(WidgetEventID.CSAT_RECEIVED) { _, _ -> heard += "always" }
        repeat(2) { core.widgetToNativeBridge.onFreshdeskEvent(WidgetEventID.CSAT_RECEIVED, "{}") }
        settle()
        assertEquals(listOf("once", "always", "always"), heard)
    }

    @Test
    fun linksFromThePageGoToTheHostHandlerElseToAnAppAndMailtoBecomesAnEmail() {
        start()
        // The SDK view is cast to WebView so that the Robolectric shadow can reach its download
        // listener and clients.
        val webView = core.webViewBootstrap.requireWebView() as WebView
        val handled = mutableListOf<String?>()
        val handler = object : FreshDeskSDKLinkHandler {
            override fun handleLink(url: String?) { handled += url }
        }
        FreshdeskSDK.setLinkHandler(handler)
        // There are two link sources: a download, and an anchor found through the hit-test result
        // when the page opens a new window with a user gesture. They are compared as a set, so
        // their order is not checked.
        shadowOf(webView).downloadListener.onDownloadStart("https://files.example/a.pdf", "", "", "application/pdf", 10)
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/terms"))
        shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, Message.obtain())
        settle()
        assertEquals(setOf("https://files.example/a.pdf", "https://example.com/terms"), handled.toSet())

        // With the handler cleared, the same kind of download starts an ACTION_VIEW activity,
        // which the shadow application records.
        FreshdeskSDK.setLinkHandler(null)
        shadowOf(webView).downloadListener.onDownloadStart("https://files.example/b.pdf", "", "", "application/pdf", 10)
        settle()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://files.example/b.pdf"), view.action to view.data)

        val mailto = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:help@example.com")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning true means the web view does not load mailto itself. The address goes into
        // EXTRA_EMAIL as a one-element array.
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mailto))
        val email = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, email.action)
        assertArrayEquals(arrayOf("help@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
