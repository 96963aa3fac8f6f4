/*
 * Covers FreshdeskSDK.initialize and the state around it. A known SDK id fetches the remote
 * config, loads the widget with its webchat id and calls back exactly once. An unknown id falls
 * back to Uninitialized with a FAILED config fetch. Guarded calls made before initialize report a
 * fixed message. The version getters and the platform tag sent in the client header are also
 * checked.
 */
package com.dorvalin.sdk.freshdesk

import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InitializeTest : SdkHarness() {

    @Test
    fun initializeFetchesTheRemoteConfigLoadsTheWidgetAndCallsBackOnce() {
        val callbacks = start(config(debugMode = true))

        assertEquals(SDKState.WidgetLoaded.Ready, core.sdkStateMachine.state)
        assertEquals("wc-demo", core.remoteConfigManager.remoteConfig?.webChatConfig?.webchatId)
        assertEquals("wc-demo", widget().getAsJsonObject("config").get("widgetId").asString)
        settle()
        // The callback count is read after settle(), so a late second invocation would also be
        // caught.
        assertEquals(1, callbacks())
        // The config request path embeds the sdk id, and it is authorized by the account token in
        // X-webchat-token.
        val configRequest = backend.requests.first { it.path == "/webchat/v1/sdk/sdk-demo/config" }
        assertEquals("account-token", configRequest.headers["X-webchat-token"])
    }

    @Test
    fun anUnknownSdkIdFallsBackToUninitializedAndGuardedCallsReportTheFailure() {
        start(config(sdkId = "sdk-unknown"), until = { it == SDKState.Uninitialized && core.remoteConfigManager.state.value.name == "FAILED" })

        var failure = ""
        FreshdeskSDK.resetUser({ failure = "success: $it" }, { failure = it })
        // After a failed initialize, guarded calls report the failure itself rather than "not
        // initialized".
        assertTrue(failure, failure.startsWith("Freshdesk SDK failed to initialize"))
    }

    @Test
    fun guardedCallsBeforeInitializeReportNotInitialized() {
        var failure = ""
        FreshdeskSDK.resetUser({ failure = "success: $it" }, { failure = it })
        assertEquals("SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)", failure)
        // Before initialize, even a message from freshdesk_user is not recognized as the SDK's.
        assertEquals(false, FreshdeskSDK.isFreshdeskSDKNotification(mapOf("content" to """{"source":"freshdesk_user"}""")))
    }

    @Test
    fun versionGettersAndTheHostPlatformInTheClientHeader() {
        assertEquals(224, FreshdeskSDK.getSDKVersionCode())
        assertEquals("2.2.4", FreshdeskSDK.getSDKVersionName())
        // The build id is checked separately because it differs from the version name.
        assertEquals("freshdesk-2.2.3+3.0b2c6.dirty", FreshdeskSDK.getSDKBuildID())

        start(config().copy(hostPlatform = HostPlatform.FLUTTER))
        val header = backend.requests.first().headers["X-fd-mobile-sdk"].orEmpty()
        // HostPlatform.FLUTTER shows up as the lowercase "flutter" after the version in
        // X-fd-mobile-sdk.
        assertTrue(header, header.startsWith("FreshdeskSDK/2.2.4 (flutter;"))
    }
}
