/*
 * Checks the public calls that act through the widget: user and ticket properties, JWT
 * authentication and reset, content configuration, event tracking and dismissing views. Each test
 * starts the SDK through the harness, makes its calls and waits for the widget or the BackendStub
 * server to show their effect. It then reads the widget state, the core's stored config and
 * preferences, and the requests and devices the server recorded.
 */
package com.dorvalin.sdk.freshdesk

import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.data.content.HeaderContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class WidgetCallsTest : SdkHarness() {

    /**
     * These are getters, so each use mints a new token for user ann. Its exp, in seconds, is an
     * hour ahead for valid and a minute past for expired.
     */
    private val valid get() = jwt("""{"sub":"ann","exp":${System.currentTimeMillis() / 1000 + 3600}}""")
    private val expired get() = jwt("""{"sub":"ann","exp":${System.currentTimeMillis() / 1000 - 60}}""")

    /**
     * Waits for getUser to succeed; any failure is rethrown from the failure callback.
     */
    private fun user(): User {
        var user: User? = null
        FreshdeskSDK.getUser({ throw it }) { user = it }
        idleUntil { user != null }
        return user!!
    }

    @Test
    fun propertiesReachTheWidgetUserAndTicketAndGetUserReturnsThem() {
        start()
        // firstName lands in its own User field while plan goes to customProps. The ticket
        // property shows up in the widget's ticketProperties.
        FreshdeskSDK.setUserProperties(mapOf("firstName" to "Ann", "plan" to "gold"))
        FreshdeskSDK.setTicketProperties(mapOf("priority" to 2))

        val user = user()
        assertEquals(alias(), user.alias)
        assertEquals("Ann", user.firstName)
        assertEquals("gold", user.customProps["plan"]?.asString)
        assertEquals(2, widget().getAsJsonObject("ticketProperties").get("priority").asInt)
    }

    @Test
    fun propertiesAreRefusedWhenTheRemoteConfigEnforcesUserAuthentication() {
        // The sdk-secure remote config enforces user authentication, so both property calls are
        // dropped. Each one logs the enforced error once under the FreshdeskSDK tag, which gives
        // the count of two.
        start(config(sdkId = "sdk-secure", debugMode = true))
        FreshdeskSDK.setUserProperties(mapOf("plan" to "gold"))
        FreshdeskSDK.setTicketProperties(mapOf("priority" to 2))
        settle()

        assertEquals(0, widget().getAsJsonObject("user").getAsJsonObject("meta").size())
        assertEquals(0, widget().getAsJsonObject("ticketProperties").size())
        val refused = ShadowLog.getLogsForTag("FreshdeskSDK").count { it.msg == app.getString(R.string.properties_update_jwt_enforced_error) }
        assertEquals(2, refused)
    }

    @Test
    fun aFirstJwtUnregistersTheDeviceStoresTheJwtAndReloadsTheWidget() {
        // The push token makes the device register under the anonymous alias first, so the JWT has
        // to deregister it from that alias.
        start(pushToken = "push-1")
        val alias = alias()
        val token = valid
        FreshdeskSDK.authenticateAndUpdate(token)

        idleUntil { widget().getAsJsonObject("config").get("jwtAuthToken")?.asString == token }
        assertEquals(token, core.widgetConfigProvider.sdkConfig.jwt)
        assertEquals(token, core.backendConfigProvider.config().jwtToken)
        assertTrue(backend.requests.any { it.path.endsWith("/visitors/$alias/deregister-token") })
        // The widget reports the JWT's user as authenticated, so the device registers again with it.
        idleUntil { backend.devices[alias].orEmpty().isNotEmpty() && core.preferences.getDeviceId() != null }
        // The new registration carries the JWT in its X-visitor-auth-token header.
        assertEquals(token, backend.requests.last { it.path.endsWith("register-token") }.headers["X-visitor-auth-token"])
        assertEquals(SDKState.WidgetLoaded.Ready, core.sdkStateMachine.state)
    }

    @Test
    fun anExpiredJwtIsRefreshedAndAFailedOneIsReplacedButAnEmptyOneIsRefused() {
        // An expired JWT in the config stops the SDK at JWTExpired; a valid token then brings the
        // widget to Ready.
        start(config(jwt = expired), until = { it is SDKState.WidgetLoaded.JWTExpired })
        FreshdeskSDK.authenticateAndUpdate(valid)
        idleUntil { core.sdkStateMachine.state is SDKState.WidgetLoaded.Ready }

        // The harness builds a fresh core only once per test, so this second scenario swaps in a
        // new one itself. The BackendStub server stays the same.
        FreshdeskSDK.sdkCore = com.dorvalin.sdk.freshdesk.core.SDKCore()
        start(config(jwt = "not-a-jwt"), until = { it is SDKState.WidgetLoaded.InitFailed })
        val token = valid
        // An empty token is refused and leaves the stored JWT untouched. A valid token then
        // replaces the malformed one that made init fail.
        FreshdeskSDK.authenticateAndUpdate("")
        assertEquals("not-a-jwt", core.widgetConfigProvider.sdkConfig.jwt)
        FreshdeskSDK.authenticateAndUpdate(token)
        idleUntil { core.sdkStateMachine.state is SDKState.WidgetLoaded.Ready }
        assertEquals(token, core.widgetConfigProvider.sdkConfig.jwt)
        assertEquals(token, widget().getAsJsonObject("config").get("jwtAuthToken").asString)
    }

    @Test
    fun resetUserDeregistersClearsTheJwtAndTheWidgetUser() {
        // Resets with a JWT and a registered device; success comes back as the reset_user_success
        // string.
        start(config(jwt = valid), pushToken = "push-1")
        val alias = alias()
        var result = ""
        FreshdeskSDK.resetUser({ result = it }, { result = "failed: $it" })
        idleUntil { result.isNotEmpty() }

        assertEquals(app.getString(R.string.reset_user_success), result)
        // After the reset, the alias's devices and the stored device id are gone. The JWT is null
        // in the widget config but an empty string in the backend config, and getUser now fails.
        assertTrue(backend.devices[alias].isNullOrEmpty())
        assertNull(core.preferences.getDeviceId())
        assertNull(core.widgetConfigProvider.sdkConfig.jwt)
        assertEquals("", core.backendConfigProvider.config().jwtToken)
        var failure: Throwable? = null
        FreshdeskSDK.getUser({ failure = it }) { }
        idleUntil { failure != null }
        assertEquals("User is empty", failure?.message)
    }

    @Test
    fun resetUserBeforeTheWidgetIsReadyReportsTheStateMessage() {
        // Initialized without a callback and checked before Ready. The assertion runs with no
        // wait, so the failure callback has already run by the time resetUser returns.
        FreshdeskSDK.initialize(app, config(), null)
        idleUntil { core.sdkStateMachine.state != SDKState.Uninitialized }
        var failure = ""
        FreshdeskSDK.resetUser({ failure = "success: $it" }, { failure = it })
        assertEquals("The Freshdesk widget is still loading. Wait until initialization completes, then try again.", failure)
    }

    @Test
    fun contentConfigurationIsStoredAndReloadsTheWidgetWithThePrunedContent() {
        start()
        // The stored configuration equals the one given. The widget's content is pruned to the
        // chat header plus the extra key.
        val configuration = ContentConfiguration(headers = HeaderContent(chat = "Talk to us"), additionalContentKeys = mapOf("extra" to "x"))
        FreshdeskSDK.setContentConfiguration(configuration)
        settle()

        assertEquals(configuration, core.widgetConfigProvider.sdkConfig.contentConfiguration)
        val content = widget().getAsJsonObject("config").getAsJsonObject("config").getAsJsonObject("content")
        assertEquals("""{"headers":{"chat":"Talk to us"},"extra":"x"}""", content.toString())
    }

    @Test
    fun eventsAreTrackedAndViewsAreDismissedOnlyWhenReady() {
        start()
        FreshdeskSDK.trackEvent("checkout", mapOf("total" to 12))
        FreshdeskSDK.openKnowledgeBase(app)
        settle()
        assertEquals("""{"name":"checkout","data":{"total":12}}""", widget().getAsJsonArray("tracked").last().toString())

        // OnJWTInvalid takes the widget out of Ready, so dismiss is ignored and the knowledge base
        // view stays open. After OnWidgetReady, the same call closes it.
        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnJWTInvalid)
        FreshdeskSDK.dismissFreshdeskViews()
        settle()
        assertEquals(1, widget().getAsJsonArray("views").size())

        core.sdkStateMachine.dispatchEvent(SDKStateMachine.Event.OnWidgetReady)
        FreshdeskSDK.dismissFreshdeskViews()
        settle()
        assertEquals(0, widget().getAsJsonArray("views").size())
    }
}
