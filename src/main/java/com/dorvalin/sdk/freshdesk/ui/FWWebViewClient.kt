/*
 * WebView client for SDK pages that keeps navigation out of the WebView. A mailto: link becomes an
 * email send intent, and any other URL is handed to openUrl. The helper's boolean becomes the
 * override result, so true means the WebView does not load the URL itself.
 */
package com.dorvalin.sdk.freshdesk.ui

import android.content.Context
import android.content.Intent
import android.webkit.DownloadListener
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvalin.sdk.freshdesk.utils.openUrl
import com.dorvalin.sdk.freshdesk.utils.startIntentSafely

internal open class FWWebViewClient(protected val context: Context) : WebViewClient(),
    DownloadListener {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return if (url.startsWith("mailto:")) {
            val createEmailIntent = createEmailIntent(url)
            startIntentSafely(context, createEmailIntent)
        } else openUrl(context, url)
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Downloads are not handled by this client.
    }

    private fun createEmailIntent(url: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            val email = url.substring(7)
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            // NEW_TASK lets the intent start from a context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "message/rfc822"
        }
    }
}
