/*
 * Single WebView that hosts the SDK widget page and carries traffic between that page and native
 * code. The init block sets up settings and the JavaScript bridge, clears cookies and routes
 * downloads to the link handler. load, evaluateJS and addPromiseInterface can be
 * called from any thread and post their work to the main thread. load installs fresh page and
 * chrome clients each time it runs. Pop-ups, downloads and links are sent to the host's link
 * handler when one is registered, and to openUrl otherwise.
 */
package com.dorvalin.sdk.freshdesk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.core.JSPromiseCallback
import com.dorvalin.sdk.freshdesk.core.SDKJSEvaluator
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import com.dorvalin.sdk.freshdesk.extensions.postOnMainThread
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader
import com.dorvalin.sdk.freshdesk.utils.openUrl
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
@UiThread
@Singleton
@CoversArea(CoverageArea.WIDGET_SURFACE)
internal class SDKWebView @Inject constructor(
    context: Context,
    private val sdkConfig: SDKConfig,
    widgetToNativeBridge: WidgetToNativeBridge,
    private val scriptLoader: ScriptLoader
) : WebView(context, null), SDKJSEvaluator {

    /**
     * A weak reference keeps this singleton from holding the chooser's owner alive. It starts
     * empty, so file requests made before setFileChooser open nothing.
     */
    private var fileChooser = WeakReference<FileChooser?>(null)

    private inner class FWWebChromeClient(val context: Context) : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {

            // Both calls go to the same chooser in this order and do nothing if it has been
            // collected. Returning true tells the WebView the request has been taken.
            fileChooser.get()?.openChooser(filePathCallback)
            fileChooser.get()?.closeChooser()

            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Returning true stops the WebView's default console logging as well.
            if (isConsoleLoggingDisabled()) return true
            if (consoleMessage != null) {
                consoleMessage.message()?.let {
                    // Levels with no branch here, such as TIP, fall through to Timber.d.
                    when (consoleMessage.messageLevel()) {
                        ConsoleMessage.MessageLevel.ERROR -> Timber.logErrorForest("FreshdeskSDKJS", it)
                        ConsoleMessage.MessageLevel.WARNING -> Timber.logWarnForest("FreshdeskSDKJS", it)
                        ConsoleMessage.MessageLevel.DEBUG -> Timber.logDebugForest("FreshdeskSDKJS", it)
                        ConsoleMessage.MessageLevel.LOG -> Timber.logInfoForest("FreshdeskSDKJS", it)
                        else -> Timber.d(it)
                    }
                }
            }

            return true
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // The hit-test extra holds the link or image URL under the touch that asked for the
            // new window.
            val link: String? = view.hitTestResult.extra
            // Empty links and SVG images go to a placeholder window instead of being opened as links
            if (link.isNullOrEmpty() || link.endsWith(svgExtension) || link.startsWith(svgDataPrefix)) {
                sendTransport(resultMsg)
            } else {
                // A link handler registered by the host takes precedence over the default openUrl
                // behaviour.
                val linkHandler = FreshdeskSDK.sdkCore.getLinkHandler()

                if (linkHandler != null) {
                    linkHandler.handleLink(link)
                } else {
                    openUrl(context, link)
                }
            }
            return true
        }

        // The placeholder is put into the transport and the message is sent, so the new window's
        // content loads in the placeholder rather than in this view.
        private fun sendTransport(resultMsg: Message) {
            val newWebView = getPlaceHolderWebView()
            val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
        }

        private fun getPlaceHolderWebView(): WebView {
            val webView = WebView(context)
            webView.settings.run {
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
            }
            // Any navigation inside the placeholder is passed to openUrl, so the popup's target
            // leaves the SDK instead of being displayed.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val context = webView.context
                    val stringURL = request?.url?.toString()
                    return openUrl(context, stringURL)
                }
            }
            return webView
        }
    }

    /**
     * Implemented by the host screen. openChooser receives the WebView's callback, which expects
     * the chosen file URIs.
     */
    interface FileChooser {
        fun openChooser(callback: ValueCallback<Array<Uri>>?)
        fun closeChooser()
    }

    init {
        id = R.id.fd_sdk_webview
        // Remote debugging is on only for debuggable apps. The setting is static, so it applies to
        // every WebView in the process.
        setWebContentsDebuggingEnabled(context.applicationInfo.run {
            flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        })

        settings.run {
            javaScriptEnabled = true
            useWideViewPort = false
            // Together with automatic window opening, this sends window.open calls and new-window
            // links through onCreateWindow.
            setSupportMultipleWindows(true)
            setSupportZoom(false)
            isHorizontalScrollBarEnabled = false
            overScrollMode = WebView.OVER_SCROLL_NEVER
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
        }
        // Page scripts reach the native bridge as the global object WidgetGlobalInterface.
        addJavascriptInterface(widgetToNativeBridge, "WidgetGlobalInterface")
        // Clears the app-wide cookie store, not only this view's cookies.
        CookieManager.getInstance().removeAllCookies(null)
        // Downloads are opened as links
        setDownloadListener { url, _, _, _, _ ->
            postOnMainThread {
                // Runs on the main thread with the same precedence as onCreateWindow: the host's
                // link handler first, then openUrl.
                val linkHandler = FreshdeskSDK.sdkCore.getLinkHandler()
                if (linkHandler != null) {
                    linkHandler.handleLink(url)
                } else {
                    openUrl(context, url)
                }
            }
        }
    }

    /**
     * The page's console reaches the log only in debug mode.
     */
    private fun isConsoleLoggingDisabled(): Boolean = !sdkConfig.debugMode

    fun setFileChooser(chooser: FileChooser) {
        this.fileChooser = WeakReference(chooser)
    }

    /**
     * The page is loaded with sdkConfig.host as its base URL, so relative URLs and same-origin
     * requests resolve against that host. The clients are set inside the same main-thread task as
     * the load call, so they are in place before any callback of that load arrives.
     */
    @WorkerThread
    fun load(
        content: String,
        onPageLoaded: ((SDKWebView) -> Unit)? = null,
        onLoadFailed: ((Int) -> Unit)? = null
    ) {
        postOnMainThread {
            loadDataWithBaseURL(sdkConfig.host, content, "text/html", null, "")

            val context = this@SDKWebView.context
            webViewClient = object : FWWebViewClient(context) {

                override fun onReceivedError(
                    webView: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(webView, request, error)
                    // This overload also fires for failed subresources, so onLoadFailed can run
                    // for a page that still finishes. A missing error is reported as code 0.
                    onLoadFailed?.invoke(error?.errorCode ?: 0)
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    super.onPageFinished(webView, url)
                    onPageLoaded?.invoke(this@SDKWebView)
                }
            }
            webChromeClient = FWWebChromeClient(context)
        }
    }

    override fun evaluateJS(javascript: String, jsValueCallback: ((String?) -> Unit)?) {
        postOnMainThread {
            // The Kotlin lambda is adapted to a ValueCallback. A null callback passes null, which
            // discards the script's result.
            val callback = jsValueCallback?.let { valueCallback -> ValueCallback<String> { valueCallback(it) } }
            evaluateJavascript(javascript, callback)
        }
    }

    override fun addPromiseInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        postOnMainThread {
            // A JavaScript interface becomes visible to page scripts only after the next page
            // load, so it must be added before load or reload.
            addJavascriptInterface(promiseInterface, interfaceName)
        }
    }


    @WorkerThread
    fun loadDefaultContent() {
        // Builds the wrapper HTML from scriptLoader. Its callbacks only log success or the error
        // code.
        scriptLoader.apply {
            load(
                content = buildWrapperHtml(),
                onPageLoaded = { Timber.d("Web page loaded") },
                onLoadFailed = { Timber.e("Error loading page : $it") },
            )
        }
    }

    /**
     * Overriding reload rebuilds and loads the wrapper HTML instead of reloading the current URL,
     * which also reinstalls both clients.
     */
    override fun reload() {
        postOnMainThread {
            loadDefaultContent()
        }
    }
}
