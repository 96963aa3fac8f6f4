/*
 * Drives the support screen under Robolectric against a started SDK. Screens are built either from
 * the intent an open call started on the application or from a plain intent. Each test then reads
 * the shared WebView, the spinner and brand colours, and the widget's own list of open views. Back
 * presses go through the system's predictive back dispatcher, the file chooser is driven through
 * the WebView's chrome client and answered with activity results, and network loss is simulated
 * through the connectivity shadow. Each widget() read is fresh, so view counts reflect every call
 * made so far.
 */
package com.dorvalin.sdk.freshdesk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.window.WindowOnBackInvokedDispatcher
import androidx.core.content.ContextCompat
import com.dorvalin.sdk.freshdesk.core.FreshdeskWebviewListener
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.FileOutputStream
import java.time.Duration

class SupportScreenTest : SdkHarness() {

    /**
     * Consumes the next intent the app started, so each open call must be followed by exactly one
     * call here. setup runs the screen from create to resume, and settle gives the widget time to
     * take the open request.
     */
    private fun launchedScreen(): SDKWebViewActivity {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SDKWebViewActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SDKWebViewActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * The newest open view in the widget's list; this throws if no view is open.
     */
    private fun lastView() = widget().getAsJsonArray("views").last().asJsonObject

    /**
     * Invokes the back callback with the highest priority, as the system does for a host that has
     * opted into predictive back (enableOnBackInvokedCallback), which the screen's callback needs.
     */
    private fun pressBack(screen: Activity) {
        // The dispatcher keeps its callbacks in a map keyed by priority. lastEntry is the highest
        // priority and, within it, the callback added last; the call throws if the screen
        // registered none.
        val window: WindowOnBackInvokedDispatcher = ReflectionHelpers.getField(screen.onBackInvokedDispatcher, "mActualDispatcher")
        window.mOnBackInvokedCallbacks.lastEntry()!!.value.last().onBackInvoked()
    }

    @Test
    fun openSupportShowsTheBrandedScreenWithTheSharedWebViewAndOpensHome() {
        start()
        FreshdeskSDK.openSupport(app)
        val screen = launchedScreen()

        // openSupport with no target opens the home view. The screen reuses the core's widget
        // bridge and hosts the very same WebView instance the core holds.
        assertEquals("home", lastView().get("view").asString)
        assertSame(core.widgetJs, screen.widgetJS)
        assertSame(core.webViewBootstrap.requireWebView(), screen.requireViewById<FrameLayout>(R.id.flWebViewContainer).getChildAt(0))
        // Once the widget is ready the spinner is hidden. On this solid brand the spinner is
        // white, and the root view and the WebView both take the brand colour.
        val spinner = screen.requireViewById<CircularProgressIndicator>(R.id.progressBar)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(Color.WHITE, spinner.indicatorColor[0])
        assertEquals(Color.parseColor("#1F4E79"), (screen.requireViewById<View>(R.id.rootContainer).background as ColorDrawable).color)
        assertEquals(Color.parseColor("#1F4E79"), ((core.webViewBootstrap.requireWebView() as View).background as ColorDrawable).color)
    }

    @Test
    fun openTopicAndKnowledgeBaseOpenTheirViewsOnAGradientBrand() {
        // The sdk-gradient id yields a gradient brand, so the WebView background becomes a
        // GradientDrawable and the spinner turns black. The null topic id is left out of the topic
        // object.
        start(config(sdkId = "sdk-gradient"))
        FreshdeskSDK.openTopic(app, "Billing", null)
        val screen = launchedScreen()
        assertEquals("""{"view":"topic","topic":{"name":"Billing"}}""", lastView().toString())
        assertEquals(Color.BLACK, screen.requireViewById<CircularProgressIndicator>(R.id.progressBar).indicatorColor[0])
        assertTrue((core.webViewBootstrap.requireWebView() as View).background is GradientDrawable)

        // A second open call starts a second screen, which launchedScreen picks up as the next
        // started intent.
        FreshdeskSDK.openKnowledgeBase(app)
        launchedScreen()
        assertEquals("knowledgeBase", lastView().get("view").asString)
    }

    @Test
    fun theSpinnerShowsUntilReadyWhenATopicIntentOpensItsTopicAndBackFinishesUntilThen() {
        start()
        // Moving the state to JWTExpired keeps the widget from being ready. A topic screen built
        // now must therefore wait with its spinner visible and no view opened.
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnJWTExpired)
        val intent = Intent(app, SDKWebViewActivity::class.java).putExtra("topic_name", "Billing").putExtra("topic_id", "42")
        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java, intent).setup().get()
        settle()
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.progressBar).visibility)
        assertEquals(0, widget().getAsJsonArray("views").size())

        // Authenticating makes the widget ready again. 700 ms of looper time is enough here for
        // the screen to hide the spinner and open the topic held in the extras, this time with its
        // id.
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnAuthenticated)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.progressBar).visibility)
        assertEquals("""{"view":"topic","topic":{"name":"Billing","id":"42"}}""", lastView().toString())

        // Back pressed while the widget is not ready finishes the screen directly. The flag is set
        // before the screen is built so its callback gets registered, and the topic view stays
        // open in the widget.
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnJWTExpired)
        app.applicationInfo.setEnableOnBackInvokedCallback(true)
        val early = Robolectric.buildActivity(SDKWebViewActivity::class.java).setup().get()
        pressBack(early)
        assertTrue(early.isFinishing)
        assertEquals(1, widget().getAsJsonArray("views").size())
    }

    @Test
    fun backWhenReadyClosesTheWidgetWhichClosesTheScreen() {
        // When the widget is ready, back is handed to the widget, which closes its views. The
        // screen finishes only after that, which is why the test waits for isFinishing.
        start()
        app.applicationInfo.setEnableOnBackInvokedCallback(true)
        FreshdeskSDK.openSupport(app)
        val screen = launchedScreen()
        pressBack(screen)
        idleUntil { screen.isFinishing }
        assertEquals(0, widget().getAsJsonArray("views").size())
    }

    @Test
    fun userInteractionsAndLocaleChangesReachTheHostListeners() {
        start()
        var interactions = 0
        val interactionListener = object : FreshdeskUserInteractionListener {
            override fun onUserInteraction() { interactions++ }
        }
        var localeChanges = 0
        val webViewListener = object : FreshdeskWebviewListener {
            override fun onLocaleChangedByWebView() { localeChanges++ }
        }
        FreshdeskSDK.setFreshdeskUserInteractionListener(interactionListener)
        FreshdeskSDK.setWebViewListener(webViewListener)

        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java).setup().get()
        // A touch on the screen reaches the interaction listener once. Creating a screen in the
        // unchanged locale reports no locale change.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(1, interactions)
        assertEquals(0, localeChanges)

        Robolectric.buildActivity(SDKWebViewActivity::class.java).setup()
        assertEquals(0, localeChanges)
        // After the qualifiers switch to French, the next screen created reports exactly one
        // locale change.
        RuntimeEnvironment.setQualifiers("fr")
        Robolectric.buildActivity(SDKWebViewActivity::class.java).setup()
        assertEquals(1, localeChanges)
    }

    @Test
    fun theFileChooserReturnsAPickedFileAndAnUprightCameraPhoto() {
        start()
        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java).setup().get()
        val webView = core.webViewBootstrap.requireWebView() as WebView
        var chosen: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>> { chosen = it }

        // With no params from the page, the chooser wraps GET_CONTENT and offers image capture,
        // then video capture. The photo's output Uri goes through the SDK's file provider.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        val initial = request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.map { it as Intent }
        assertEquals(listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE), initial.map { it.action })
        val photoUri = initial[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.dorvalin.sdk.freshdesk.fileProvider", photoUri.authority)

        val picked = Uri.parse("content://media/picked/7")
        // A result that carries data hands exactly the picked Uri to the page's callback.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), chosen)

        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        val cameraRequest = shadowOf(screen).nextStartedActivityForResult
        // The camera photo is the newest file in the app's external Pictures folder, created when
        // the second chooser was shown. The test fills it with a 40 by 20 JPEG tagged as rotated
        // 90 degrees.
        val photo = ContextCompat.getExternalFilesDirs(app, Environment.DIRECTORY_PICTURES).first()
            .listFiles()!!.maxByOrNull { it.lastModified() }!!
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(photo.absolutePath).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        chosen = null
        // A result without data takes the camera path. By the time the callback gets the plain
        // file Uri, the photo has been rewritten upright, so the 40 by 20 image now decodes as 20
        // wide and 40 high.
        shadowOf(screen).receiveResult(cameraRequest.intent, Activity.RESULT_OK, null)
        idleUntil { chosen != null }
        assertArrayEquals(arrayOf(Uri.fromFile(photo)), chosen)
        val upright = BitmapFactory.decodeFile(photo.absolutePath)
        assertEquals(20 to 40, upright.width to upright.height)
    }

    @Test
    fun withoutNetworkTheScreenSaysSoAndCloses() {
        start()
        // With no active network, creating the screen shows the no-network toast and finishes the
        // screen.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java).setup().get()
        settle()
        assertEquals(app.getString(R.string.err_no_network), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
