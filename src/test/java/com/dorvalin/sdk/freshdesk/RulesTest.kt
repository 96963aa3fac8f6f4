/*
 * Pins pure rules with plain JUnit: how SDK states rank against each other, how a content
 * configuration is pruned into its wire map and checked for warnings, how deep a crash's cause
 * chain is searched for an SDK frame, how device sampling criteria match, and how widget event ids
 * are parsed. Each test builds its inputs inline and shares no state with the others.
 */
package com.dorvalin.sdk.freshdesk

import com.dorvalin.sdk.freshdesk.backend.model.UserAuthEnforcement
import com.dorvalin.sdk.freshdesk.core.hasStackFrameWithPrefix
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import com.dorvalin.sdk.freshdesk.data.content.ChannelResponseContent
import com.dorvalin.sdk.freshdesk.data.content.ChannelResponseOnlineContent
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.data.content.HeaderContent
import com.dorvalin.sdk.freshdesk.data.content.PlaceholderContent
import com.dorvalin.sdk.freshdesk.data.content.TimeUnitTemplates
import com.dorvalin.sdk.freshdesk.data.content.collectContentConfigurationWarnings
import com.dorvalin.sdk.freshdesk.data.content.toWireContentMap
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import com.dorvalin.sdk.freshdesk.logging.DeviceSampleEvaluator
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the jobs rest on, checked without the Android host. */
class RulesTest {

    @Test
    fun stateRanksGateCallsByPhaseNotByExactState() {
        // isAtLeast compares phases, not exact states. JWTExpired and InitFailed both belong to
        // the WidgetLoaded phase, so each counts as at least WebViewState.Ready and
        // WidgetLoaded.Ready. Uninitialized and RCPending each rank below the phase that follows
        // them.
        assertFalse(SDKState.Uninitialized.isAtLeast(SDKState.RCPending))
        assertFalse(SDKState.RCPending.isAtLeast(SDKState.WebViewState.Pending))
        assertTrue(SDKState.WidgetLoaded.JWTExpired.isAtLeast(SDKState.WebViewState.Ready))
        assertTrue(SDKState.WidgetLoaded.InitFailed.isAtLeast(SDKState.WidgetLoaded.Ready))
    }

    @Test
    fun theWireContentDropsEmptyBranchesAndLetsTypedKeysWinOverExtras() {
        // The empty online branch under channelResponse and the empty placeholders both vanish, so
        // headers keeps only chat. The extra key "headers" loses to the typed headers branch,
        // while "extra" passes through unchanged.
        val configuration = ContentConfiguration(
            headers = HeaderContent(chat = "Chat", channelResponse = ChannelResponseContent(online = ChannelResponseOnlineContent())),
            placeholders = PlaceholderContent(),
            additionalContentKeys = mapOf("headers" to "ignored", "extra" to listOf(1)),
        )
        assertEquals(mapOf("headers" to mapOf("chat" to "Chat"), "extra" to listOf(1)), configuration.toWireContentMap(Gson()))
        // A default configuration has no filled branch and no extras, so its wire map is empty
        // rather than holding empty objects.
        assertEquals(emptyMap<String, Any>(), ContentConfiguration().toWireContentMap(Gson()))
    }

    @Test
    fun contentWarningsNameBlankFallbacksEmptyOnlineTextAndMissingPlaceholders() {
        // Only minutes.one lacks {{time}}, so it alone is named; minutes.more has the placeholder.
        // The list is compared in order, with the blank fallback first.
        val warnings = collectContentConfigurationWarnings(
            ContentConfiguration(
                headers = HeaderContent(
                    typicallyRepliesFewMinsFallback = " ",
                    channelResponse = ChannelResponseContent(
                        online = ChannelResponseOnlineContent(minutes = TimeUnitTemplates(one = "in a minute", more = "in {{time}} minutes")),
                    ),
                ),
            ),
        )
        assertEquals(
            listOf("typically_replies_few_mins_fallback is blank", "channel_response.online.minutes.one is set but missing {{time}} placeholder"),
            warnings,
        )
        // A default made only of a space counts as missing, so an online branch holding nothing
        // else gets the single no-templates warning.
        val empty = ContentConfiguration(headers = HeaderContent(channelResponse = ChannelResponseContent(online = ChannelResponseOnlineContent(default = " "))))
        assertEquals(listOf("channel_response.online has no default, minutes, or hours templates"), collectContentConfigurationWarnings(empty))
    }

    @Test
    fun crashesCountAsTheSdksOnlyWithAnSdkFrameWithinEightCauses() {
        // Each exception carries a one-frame trace naming the given class. The wrappers reuse a
        // host frame's trace, so only the innermost exception has an SDK frame.
        fun frame(name: String) = RuntimeException().apply { stackTrace = arrayOf(StackTraceElement(name, "run", "F.kt", 1)) }
        var chain: Throwable = frame("com.dorvalin.sdk.freshdesk.core.SDKCore")
        // Worked depth: after eight wraps the SDK frame sits at the eighth cause below the top and
        // is still found. One more wrap in tooDeep puts it at the ninth, and the search stops
        // short.
        repeat(8) { chain = RuntimeException("wrap", chain).apply { stackTrace = frame("com.host.App").stackTrace } }
        assertTrue(chain.hasStackFrameWithPrefix("com.dorvalin.sdk.freshdesk"))
        val tooDeep = RuntimeException("wrap", chain).apply { stackTrace = frame("com.host.App").stackTrace }
        assertFalse(tooDeep.hasStackFrameWithPrefix("com.dorvalin.sdk.freshdesk"))
    }

    @Test
    fun samplingAndAuthEnforcementMatchExactly() {
        val device = DeviceSampleEvaluator(mapOf("os" to "android", "model" to "Pixel"))
        // Criteria match when every given key equals the device's value. No criteria match, a
        // subset matches, a differing model fails, and a key the device lacks fails.
        assertTrue(device.applySamplingCriteria(emptyMap()))
        assertTrue(device.applySamplingCriteria(mapOf("os" to "android")))
        assertFalse(device.applySamplingCriteria(mapOf("os" to "android", "model" to "Other")))
        assertFalse(device.applySamplingCriteria(mapOf("manufacturer" to "Any")))
        // The flag is read from the exact string, so a lowercase "enabled" counts as off.
        assertTrue(UserAuthEnforcement.isEnabled("Enabled"))
        assertFalse(UserAuthEnforcement.isEnabled("enabled"))
    }

    @Test
    fun widgetEventsAreKnownByTheirIdsOnly() {
        // fromName takes the full widget: id. A bare suffix throws IllegalArgumentException rather
        // than mapping to some default.
        assertEquals(WidgetEvent.ScriptLoaded, WidgetEvent.fromName("widget:scriptLoaded"))
        assertThrows(IllegalArgumentException::class.java) { WidgetEvent.fromName("loaded") }
    }
}
