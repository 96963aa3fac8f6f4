/*
 * Checks how the SDK's logging reaches the console, the backend and the crash path. Console lines
 * appear only in debug mode. Lines tagged "FreshdeskSDK" are sampled and uploaded with the account
 * id on flush, while other tags are ignored. A crash whose frames, or whose cause's frames, are in
 * SDK classes is uploaded before being passed to the host's handler; any other crash is only
 * passed on. Each test installs a recording host handler and restores the previous one afterwards.
 */
package com.dorvalin.sdk.freshdesk

import com.dorvalin.sdk.freshdesk.core.SDKCrashHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

class LogsTest : SdkHarness() {

    /**
     * This collects every throwable that reaches the host-level handler, so the tests can count
     * what was passed on.
     */
    private val hostCrashes = mutableListOf<Throwable>()
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun installHostHandler() {
        // The previous handler is saved so that @After can restore it and leave no recording
        // handler installed for later tests.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> hostCrashes += throwable }
    }

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    /**
     * The crash gets a single stack frame of the given class, so the crash handler's decision
     * rests on that one class name.
     */
    private fun crash(frameClass: String) = RuntimeException("boom").apply {
        stackTrace = arrayOf(StackTraceElement(frameClass, "run", "File.kt", 1))
    }

    /**
     * Messages are flattened across all uploads, because a crash may cause an upload of its own.
     */
    private fun uploadedMessages() = backend.logUploads.flatMap { upload -> upload.getAsJsonArray("events").map { it.asJsonObject.get("message").asString } }

    @Test
    fun consoleLogsAppearOnlyInDebugMode() {
        start()
        assertTrue(ShadowLog.getLogsForTag("FreshdeskSDK").isEmpty())

        // The SDK is started a second time, now in debug mode; only then does the ready line
        // appear under the SDK tag.
        start(config(debugMode = true))
        assertTrue(ShadowLog.getLogsForTag("FreshdeskSDK").any { it.msg == "SDK is initialized and ready to use." })
    }

    @Test
    fun sdkLinesAreSampledAndUploadedWithTheAccountOnFlush() {
        start()
        // The newline is dropped: this becomes "WARN: firstsecond".
        Timber.tag("FreshdeskSDK").w("first\nsecond")
        Timber.tag("HostApp").w("not the SDK's")
        core.sdkLogger.flushBlocking(5000)

        val upload = backend.logUploads.single()
        // acc_id is "1001" here, while the request carries the account token as X-auth-token.
        assertEquals("1001", upload.getAsJsonObject("meta").get("acc_id").asString)
        assertTrue(uploadedMessages().contains("WARN: firstsecond"))
        assertTrue(uploadedMessages().none { it.contains("not the SDK's") })
        val request = backend.requests.single { it.path == "/webchat/v1/sdk/logs" }
        assertEquals("account-token", request.headers["X-auth-token"])
    }

    @Test
    fun anSdkCrashIsLoggedAndFlushedBeforeTheHostHandlerAndAnotherIsOnlyPassedOn() {
        // After two starts, the installed handler is still an SDKCrashHandler, and each crash
        // below adds exactly one host call.
        start()
        start()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is SDKCrashHandler)

        handler.uncaughtException(Thread.currentThread(), crash("com.host.App"))
        assertEquals(1, hostCrashes.size)
        assertTrue(backend.logUploads.isEmpty())

        // The SDK frame sits only in the cause, and it still counts as an SDK crash: one "ERROR:
        // SDKCrash:Thread:" line is uploaded and the host still gets the crash.
        handler.uncaughtException(Thread.currentThread(), RuntimeException("wrapped", crash("com.dorvalin.sdk.freshdesk.core.SDKCore")))
        assertEquals(2, hostCrashes.size)
        assertEquals(1, uploadedMessages().count { it.startsWith("ERROR: SDKCrash:Thread:") })

        handler.uncaughtException(Thread.currentThread(), crash("com.dorvalin.sdk.freshdesk.core.SDKCore"))
        // A repeated SDK crash is uploaded too, with its exception type and message.
        assertTrue(uploadedMessages().last().contains("RuntimeException: boom"))
    }
}
