/*
 * The README's example: what a host app does to start the SDK, run on the Robolectric host
 * against the backend stand-in (stubs/). It initializes the SDK, hands it a push token, waits for
 * the init callback and reads the user the widget created. The lines after each step only print
 * what happened.
 */
package com.dorvalin.sdk.freshdesk.example

import android.os.Looper
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class HostExample {

    @Test
    fun run() {
        BackendStub().use { backend ->
            val app = RuntimeEnvironment.getApplication()
            var initialized = false
            FreshdeskSDK.initialize(app, SDKConfig("account-token", backend.host, "sdk-demo")) { initialized = true }
            // Calls made before the remote config fetch has started are refused as "still starting".
            idleUntil { FreshdeskSDK.sdkCore.sdkStateMachine.state != SDKStateMachine.SDKState.Uninitialized }
            FreshdeskSDK.setPushRegistrationToken("fcm-token-of-this-device")

            idleUntil { initialized }
            val state = FreshdeskSDK.sdkCore.sdkStateMachine.state
            println("Init callback ran; SDK state: ${state::class.qualifiedName?.substringAfter("SDKState.")}")

            idleUntil { FreshdeskSDK.sdkCore.preferences.getDeviceId() != null }
            var message = ""
            FreshdeskSDK.getUser({ message = "getUser failed: ${it.message}" }) { user ->
                message = "User from the widget: alias=${user.alias}, visitor token=" +
                    FreshdeskSDK.sdkCore.backendConfigProvider.config().visitorToken
            }
            idleUntil { message.isNotEmpty() }
            println(message)
            backend.devices.forEach { (alias, devices) ->
                devices.forEach { println("Backend registered push token ${it.deviceToken} for visitor $alias as device ${it.deviceId}") }
            }
            println("Device id stored by the SDK: ${FreshdeskSDK.sdkCore.preferences.getDeviceId()}")
        }
    }

    /** Runs the main looper, as an app's main thread would, until [done] or 20 seconds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(done()) { "Timed out waiting for the SDK" }
    }
}
