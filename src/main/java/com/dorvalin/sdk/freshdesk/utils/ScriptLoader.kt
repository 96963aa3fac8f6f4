/*
 * Reads the wrapper HTML and the widget script from the app assets, wraps the script in a script
 * tag and substitutes it into the wrapper with String.format. It is a singleton that holds only
 * the application context.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class ScriptLoader @Inject constructor(
    private val appContext: Context
) {
    fun buildWrapperHtml(): String {
        val wrapperHtmlAfterFileRead = readAssetFile("html/widget-mobile-wrapper.html")

        // Interpolation runs before trimIndent, so the script's own lines count toward the shared
        // indent; a script line that starts at column zero means only the blank first and last
        // lines are removed.
        val widgetScript = """
                <script>
                ${readAssetFile("js/widget-mobile.js")}
                </script>
            """.trimIndent()

        // The wrapper is used as a format string, so its first %s receives the script, and any
        // other % sign in it is read as a format specifier.
        return wrapperHtmlAfterFileRead.format(widgetScript)
    }

    fun readAssetFile(fileName: String): String {
        val textContent = StringBuilder()

        @Suppress("TooGenericExceptionCaught")
        try {
            appContext.assets.open(fileName).use { stream ->
                stream.bufferedReader().use { reader ->
                    val lines: Sequence<String> = reader.lineSequence()
                    // Lines are joined with "\n", which normalizes line endings and drops any
                    // trailing newline.
                    textContent.append(lines.joinToString("\n"))
                }
            }
        } catch (throwable: IOException) {
            Timber.logErrorForest(
                tag = "FreshdeskSDK",
                message = "Error reading file: $fileName, ${throwable.stackTraceToString()}"
            )
        }

        return textContent.toString()
    }
}
