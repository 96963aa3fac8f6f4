/*
 * Context helpers that open the SDK web view screen and send broadcasts that stay inside the app
 * process. Both work from any Context.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity

fun Context.startWebViewActivity() {
    val intent = Intent(this, SDKWebViewActivity::class.java).apply {
        if (this@startWebViewActivity !is Activity) {
            // Starting an activity from a non-activity context needs a new task
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    startActivity(intent)
}

/**
 * The optional block edits the Intent, for example to add extras, before it is sent; with null, a
 * bare action-only Intent goes out.
 */
fun Context.sendLocalBroadcast(action: String, block: (Intent.() -> Unit)? = null) {
    LocalBroadcastManager.getInstance(this)
        .sendBroadcast(Intent(action).also { block?.invoke(it) })
}
