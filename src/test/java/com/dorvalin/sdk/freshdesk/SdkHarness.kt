package com.dorvalin.sdk.freshdesk

import android.app.Application
import android.os.Looper
import com.dorvalin.sdk.freshdesk.core.SDKCore
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration
import java.util.Base64

/**
 * Runs each test with a fresh SDK core and screen flag, as a new process would have, against a
 * fresh backend stand-in, and drives the main looper the way an app's main thread would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkHarness {
    lateinit var backend: BackendStub
    lateinit var app: Application
    internal val core: SDKCore get() = FreshdeskSDK.sdkCore

    @Before
    fun freshSdk() {
        backend = BackendStub()
        app = RuntimeEnvironment.getApplication()
        FreshdeskSDK.sdkCore = SDKCore()
        SDKWebViewActivity.started = false
    }

    @After
    fun stopBackend() = backend.close()

    fun config(sdkId: String = "sdk-demo", jwt: String? = null, debugMode: Boolean = false) =
        SDKConfig("account-token", backend.host, sdkId, jwt = jwt, debugMode = debugMode)

    /**
     * Initializes the SDK, hands it [pushToken] once it takes calls, and waits until the widget
     * reports [until]; gives how often the init callback ran.
     */
    internal fun start(
        config: SDKConfig = config(),
        pushToken: String? = null,
        until: (SDKState) -> Boolean = { it is SDKState.WidgetLoaded.Ready },
    ): () -> Int {
        var callbacks = 0
        FreshdeskSDK.initialize(app, config) { callbacks++ }
        if (pushToken != null) {
            idleUntil { core.sdkStateMachine.state != SDKState.Uninitialized }
            FreshdeskSDK.setPushRegistrationToken(pushToken)
        }
        idleUntil { until(core.sdkStateMachine.state) }
        if (core.sdkStateMachine.state is SDKState.WidgetLoaded.Ready) idleUntil { callbacks > 0 }
        if (pushToken != null) idleUntil { core.preferences.getDeviceId() != null }
        return { callbacks }
    }

    /** Runs the main looper, its clock moving on 10 ms a turn, until [done]. */
    fun idleUntil(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        check(done()) { "Timed out; SDK state ${core.sdkStateMachine.state}" }
    }

    /** Lets the main looper and background work settle for a while. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        idleUntil { System.currentTimeMillis() >= end }
    }

    /** The widget stand-in's own state: config, open views, tracked events, ticket properties, user. */
    fun widget(): JsonObject {
        var result: String? = null
        core.webViewBootstrap.requireWebView().evaluateJS("window.fdWidget.state()") { result = it }
        idleUntil { result != null }
        return JsonParser.parseString(result).asJsonObject
    }

    /** The alias of the widget's user, as the widget holds it. */
    fun alias(): String = widget().getAsJsonObject("user").get("alias").asString

    fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return listOf("""{"alg":"HS256"}""", claims, "signature").joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
