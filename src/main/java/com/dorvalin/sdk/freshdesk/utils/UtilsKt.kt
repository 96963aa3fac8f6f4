/*
 * Helpers shared by the SDK's screens and calls: network checks, toasts, opening links and
 * intents, reading a JSON object as a string map and rotating a bitmap.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.widget.Toast
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.postOnMainThread
import com.google.gson.JsonParser
import timber.log.Timber

internal fun Context.isNetworkAvailable(): Boolean = NetworkManager.getInstance(this).isAvailable()

/**
 * Runs [block] when a network is connected. Otherwise [onError] gets the no-network message,
 * which a UI operation also shows as a toast.
 */
internal fun Context.checkNetworkAndRun(isUiOperation: Boolean, onError: (String) -> Unit, block: () -> Unit) {
    if (isNetworkAvailable()) {
        block()
        return
    }
    val message = getString(R.string.err_no_network)
    if (isUiOperation) showToastOnMainThread(message)
    onError(message)
}

internal fun Context.showToastOnMainThread(message: String) {
    postOnMainThread { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
}

/**
 * Opens [url] in the app that handles it; true when one was started.
 */
internal fun openUrl(context: Context, url: String?): Boolean =
    url != null && startIntentSafely(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * Starts [intent]; false, and a log line, when no app can take it.
 */
internal fun startIntentSafely(context: Context, intent: Intent): Boolean =
    try {
        context.startActivity(intent)
        true
    } catch (exception: ActivityNotFoundException) {
        Timber.logErrorForest("FreshdeskSDK", "No app to open ${intent.data ?: intent.action}", exception)
        false
    }

/**
 * Reads this string as a JSON object whose values become strings; null when it is not one.
 */
internal fun String.jsonToMap(): Map<String, String>? =
    try {
        JsonParser.parseString(this).asJsonObject.entrySet()
            .associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
    } catch (exception: RuntimeException) {
        null
    }

internal fun Bitmap.rotateBitmap(degrees: Float): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)
