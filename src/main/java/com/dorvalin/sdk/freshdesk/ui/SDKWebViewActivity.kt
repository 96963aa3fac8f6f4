package com.dorvalin.sdk.freshdesk.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.model.VisualBranding
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModel
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrap
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher
import com.dorvalin.sdk.freshdesk.core.WidgetJS
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.databinding.ActivityWebWidgetBinding
import com.dorvalin.sdk.freshdesk.di.DaggerBaseActivity
import com.dorvalin.sdk.freshdesk.events.getGson
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.dorvalin.sdk.freshdesk.utils.AppInfoUtils
import com.dorvalin.sdk.freshdesk.utils.getLocale
import com.dorvalin.sdk.freshdesk.utils.isNetworkAvailable
import com.dorvalin.sdk.freshdesk.utils.showToastOnMainThread
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

@CoversArea(
    CoverageArea.WIDGET_SURFACE,
    CoverageArea.WIDGET_NAVIGATION
)
/**
 * Full-screen host for the widget WebView that the bootstrap supplies. It moves that shared view
 * into its container as the SDK state allows and reapplies branding on each state change. It also
 * serves the page's file-chooser requests through the system picker and camera.
 */
internal class SDKWebViewActivity : DaggerBaseActivity(), SDKWebView.FileChooser {

    @Inject
    lateinit var widgetJS: WidgetJS

    @Inject
    lateinit var webViewBootstrap: SDKWebViewBootstrap

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var widgetEventPublisher: WidgetEventPublisher

    @Inject
    lateinit var sdkStateMachine: SDKStateMachine

    @Inject
    lateinit var sdkScope: SDKScope

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Coroutine jobs started by this activity; all are cancelled in onDestroy.
     */
    private var jobs = arrayListOf<Job>()
    /**
     * Callback from the WebView's file-chooser request; it receives either the chosen URIs or
     * null.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Topic name and id from the launching intent, kept until the widget reaches
     * WidgetLoaded.Ready.
     */
    private var pendingTopic: Pair<String, String>? = null

    /**
     * Used only below API 33; on newer versions registerBackHandler uses onBackInvokedDispatcher
     * instead.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    /**
     * Lazy, so the factory is read only after injection has set viewModelFactory in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SDKWebActivityViewModel::class.java]
    }

    private var webView: SDKWebView? = null
    /**
     * Ensures setFileChooser is called only once for the cached view.
     */
    private var fileChooserAttached = false
    private lateinit var webViewContainer: FrameLayout
    private lateinit var activityWebWidgetBinding: ActivityWebWidgetBinding
    /**
     * Null until registerFileChooserLauncher runs in onCreate; closeChooser skips launching while
     * it is null.
     */
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * True only between onStart and onStop of an instance.
         */
        var started: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields and the view-model factory
        // are set before any lifecycle callback can use them.
        FreshdeskSDK.sdkCore.widgetComponent.inject(this)
        androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        activityWebWidgetBinding = ActivityWebWidgetBinding.inflate(layoutInflater)
        val view = activityWebWidgetBinding.root
        setContentView(view)
        webViewContainer = activityWebWidgetBinding.flWebViewContainer

        registerBackHandler()

        viewModel.widgetClosedLiveData.observe(this) { shouldClose ->
            if (shouldClose) {
                activityWebWidgetBinding.flWebViewContainer.visibility = View.GONE
                closeWidget()
            }
        }

        // Receives the camera photo after the view model has corrected its orientation, completing
        // the pending file-chooser request.
        viewModel.imageUri.observe(this) { imageURI ->
            fileCallback?.onReceiveValue(arrayOf(imageURI))
        }

        observeSDKState()
        registerFileChooserLauncher()
        handleTopicIntent()
        notifyLocaleChanged()
        configureEdgeToEdge()
    }

    private fun configureEdgeToEdge() {
        // Applies only when the app targets API 35 and also runs on API 35 or newer, where
        // edge-to-edge drawing is enforced.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
                val systemBars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                activityWebWidgetBinding.flWebViewContainer.setPadding(
                    systemBars.left, systemBars.top, systemBars.right, systemBars.bottom
                )
                // The status and navigation bar views are sized to the insets so applyWebViewTheme
                // can paint brand colour behind the system bars.
                activityWebWidgetBinding.statusBar.layoutParams =
                    activityWebWidgetBinding.statusBar.layoutParams.apply {
                        height = systemBars.top
                    }
                activityWebWidgetBinding.navigationBar.layoutParams =
                    activityWebWidgetBinding.navigationBar.layoutParams.apply {
                        height = systemBars.bottom
                    }
                // Consuming the insets stops them being dispatched again to child views, which
                // would add padding twice.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleTopicIntent reads the new topic extras rather than
        // the ones from the first launch.
        setIntent(intent)
        handleTopicIntent()
    }

    override fun onStart() {
        super.onStart()
        started = true
        // This does nothing until the WebView exists and the state is WebViewState.Ready or
        // WidgetLoaded.
        attachWebView()
    }

    override fun onResume() {
        super.onResume()
        resumeWebView()
    }

    override fun onPause() {
        super.onPause()
        webView?.let {
            it.onPause()
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one.
            it.pauseTimers()
        }
    }

    override fun onStop() {
        super.onStop()
        // This detaches the shared WebView from this activity's container; onStart attaches it
        // again.
        webViewContainer.removeAllViews()
        started = false
    }

    override fun openChooser(callback: ValueCallback<Array<Uri>>?) {
        // This only stores the callback; the picker itself is launched from closeChooser.
        fileCallback = callback
    }

    override fun closeChooser() {
        val fileChooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Accepts any openable file type.
            type = "*/*"
        }

        val galleryIntent: Intent = Intent.createChooser(
            fileChooserIntent,
            getString(R.string.choose_an_action)
        )
        val photoIntent = arrayListOf<Intent>()

        // A camera option is offered only when a temp file could be created; the same file is
        // recorded in the view model so the result handler can recognise a photo result.
        createImageFile()?.also {
            val photoUri: Uri = FileProvider.getUriForFile(
                this,
                applicationInfo.packageName + ".fileProvider",
                it
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            photoIntent.add(intent)
        }

        // Video capture has no output file, so its result comes back as a data URI.
        photoIntent.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))

        // Places the camera and video intents next to the document picker in one chooser.
        galleryIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, photoIntent.toTypedArray())

        fileChooserLauncher?.launch(galleryIntent)
    }


    private fun registerBackHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Priority 1 is just above the default of zero.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(1) {
                Timber.logDebugForest("FreshdeskSDK", "Back Invoked : Closing widget...")
                handleBack()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, backPressCallback)
        }
    }

    private fun handleBack() {
        // Once the widget is Ready, closing goes through its script; otherwise no widget can
        // respond, so the activity closes directly.
        if (sdkStateMachine.state is SDKStateMachine.SDKState.WidgetLoaded.Ready) {
            widgetJS.close()
        } else {
            closeWidget()
        }
    }

    private fun observeSDKState() {
        // This collects every state emission until the job is cancelled in onDestroy.
        val job = sdkScope.launchBackgroundTask {
            sdkStateMachine.stateFlow.collect { state ->
                Timber.logDebugForest("FreshdeskSDK", "SDK state in activity $state")
                // States not listed here are ignored.
                when (state) {
                    is SDKStateMachine.SDKState.RCPending,
                    is SDKStateMachine.SDKState.WebViewState.Pending,
                    is SDKStateMachine.SDKState.WebViewState.Ready,
                    is SDKStateMachine.SDKState.WidgetLoaded -> {
                        // The spinner stays visible until Ready. Theme and attachment are retried
                        // on every emission, because the remote config or the WebView may appear
                        // only later.
                        val isWidgetReady = state is SDKStateMachine.SDKState.WidgetLoaded.Ready
                        activityWebWidgetBinding.progressBar.visibility =
                            if (isWidgetReady) View.GONE else View.VISIBLE
                        applyWebViewTheme()
                        attachWebView()
                        if (isWidgetReady) {
                            // Handles topics that arrive before the widget is Ready.
                            openPendingTopic()
                        }
                    }

                    is SDKStateMachine.SDKState.Uninitialized -> finish()
                }
            }
        }
        jobs.add(job)
    }

    private fun applyWebViewTheme() {
        // Returns early without a remote config or a WebView; a later state emission calls it
        // again.
        val remoteConfig = remoteConfigManager.remoteConfig ?: return
        val sdkWebView = ensureWebView() ?: return
        sdkWebView.setBackgroundColor(Color.TRANSPARENT)
        val brandColor = Color.parseColor(
            remoteConfig
                .webChatConfig
                .appearanceConfig
                .visualBranding
                .brandColor
                .brandColorBackground
        )

        // Light brand colours get a black spinner and dark ones get a white spinner. For example,
        // white has a luminance of 1.0 and gets black, while navy #000080 is about 0.016 and gets
        // white.
        if (ColorUtils.calculateLuminance(brandColor) > 0.5) {
            activityWebWidgetBinding.progressBar.setIndicatorColor(Color.BLACK)
        } else {
            activityWebWidgetBinding.progressBar.setIndicatorColor(Color.WHITE)
        }
        activityWebWidgetBinding.rootContainer.setBackgroundColor(brandColor)

        // The "GRADIENT" style fades from the brand colour at the top to the overlay colour at the
        // bottom; any other style gives a solid colour.
        val drawable = if (remoteConfig
                .webChatConfig
                .appearanceConfig
                .visualBranding
                .brandColorStyle == VisualBranding.BRAND_COLOR_STYLE_GRADIENT
        ) {
            val overlay = getColor(R.color.black_overlay)
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(brandColor, overlay)
            )
        } else {
            ColorDrawable(brandColor)
        }

        sdkWebView.background = drawable
        // The bar views have a height only under the same condition as configureEdgeToEdge, so
        // they are painted only then.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            activityWebWidgetBinding.statusBar.background = ColorDrawable(brandColor)
            activityWebWidgetBinding.navigationBar.background = ColorDrawable(brandColor)
            if (remoteConfig
                    .webChatConfig
                    .appearanceConfig
                    .visualBranding
                    .brandColorStyle == VisualBranding.BRAND_COLOR_STYLE_GRADIENT
            ) {
                val overlay = getColor(R.color.black_overlay)
                // Overlays the navigation bar so the bottom edge matches the end colour of the
                // gradient.
                activityWebWidgetBinding.navigationBar.foreground = ColorDrawable(overlay)
            }
        }
    }

    private fun openPendingTopic() {
        // The topic is captured and cleared at once, so repeated Ready emissions do not open it
        // again; the script call runs on the main thread after 600 ms.
        pendingTopic?.let { topic ->
            Handler(Looper.getMainLooper()).postDelayed({
                val data = getGson().toJson(
                    mapOf(
                        "name" to topic.first,
                        "id" to topic.second
                    )
                )
                Timber.d("Opening topic with data: $data")
                widgetJS.open(data)
            }, 600L)
            pendingTopic = null
        }
    }

    private fun handleTopicIntent() {
        // Without a network the activity closes even on a new intent, so any pending topic is
        // never opened.
        if (!this.isNetworkAvailable()) {
            showNoNetwork()
            return
        }

        // Both extras are required; if either is missing or empty, the intent is ignored.
        val topicName = intent.getStringExtra("topic_name").orEmpty()
        val topicId = intent.getStringExtra("topic_id").orEmpty()

        if (topicName.isNotEmpty() && topicId.isNotEmpty()) {
            pendingTopic = Pair(topicName, topicId)
            // If the widget is not Ready yet, observeSDKState opens the topic once it becomes
            // Ready.
            if (sdkStateMachine.state is SDKStateMachine.SDKState.WidgetLoaded.Ready) {
                openPendingTopic()
            }
        }
    }

    private fun showNoNetwork() {
        Timber.logErrorForest(
            "FreshdeskSDK",
            "No internet connection. Please check your internet connection and try again."
        )
        this.showToastOnMainThread(getString(R.string.err_no_network))
        // When this activity is the root of its task, the app's launcher activity is started so
        // the user still lands on an app screen.
        if (isTaskRoot) {
            val launcherActivityName = AppInfoUtils.getLauncherActivityName(this)
            if (launcherActivityName != null) {
                val intent = Intent(
                    this,
                    Class.forName(launcherActivityName)
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }
        finish()
    }


    private fun notifyLocaleChanged() {
        // Only the language is compared: en-US to en-GB sends no notification, en to fr does, and
        // a missing cached locale never does. The current locale is then cached for the next time.
        val cachedLocale = preferences.getLocale()
        val currentLocale = getLocale(this)
        val webViewListener = FreshdeskSDK.getWebViewListener()
        if (cachedLocale != null &&
            cachedLocale.language != currentLocale.language &&
            webViewListener != null
        ) {
            webViewListener.onLocaleChangedByWebView()
        }
        preferences.setLocale(currentLocale)
    }

    private fun registerFileChooserLauncher() {
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK && result.data?.data != null) {
                    fileCallback?.onReceiveValue(result.data?.data?.let { arrayOf(it) })
                } else if (result.resultCode == RESULT_OK && viewModel.imageFile != null) {
                    viewModel.correctImageOrientationAndNotify()
                } else {
                    fileCallback?.onReceiveValue(null)
                }
            }
    }

    private fun createImageFile(): File? {
        return try {
            // createTempFile adds random characters after this prefix, so two files in the same
            // second do not collide.
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

            // The first entry is the primary app-specific pictures directory, which needs no
            // storage permission.
            val storageDir = ContextCompat.getExternalFilesDirs(
                application,
                Environment.DIRECTORY_PICTURES
            )

            File.createTempFile(
                timeStamp,
                ".jpg",
                storageDir.first()
            ).also {
                viewModel.imageFile = it
            }
        } catch (e: IOException) {
            Timber.logErrorForest("FreshdeskSDK", "Error creating image file: ${e.stackTraceToString()}")
            null
        }
    }

    private fun ensureWebView(): SDKWebView? {
        // Returns the cached view; only the first successful lookup configures it.
        webView?.let { return it }
        if (!webViewBootstrap.hasWebView()) return null

        return webViewBootstrap.requireWebView().also { view ->
            webView = view
            // Fills the container so the widget covers the whole screen.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            if (!fileChooserAttached) {
                view.setFileChooser(this)
                fileChooserAttached = true
            }
        }
    }

    private fun attachWebView() {
        val view = ensureWebView() ?: return
        // Before WebViewState.Ready, the view is created but not shown.
        if (!isWebViewReady()) return
        val parent = view.parent
        if (parent != webViewContainer) {
            (parent as? ViewGroup)?.removeView(view)
            webViewContainer.addView(view)
        }
    }

    private fun isWebViewReady(): Boolean {
        return when (sdkStateMachine.state) {
            is SDKStateMachine.SDKState.WebViewState.Ready,
            is SDKStateMachine.SDKState.WidgetLoaded -> true

            else -> false
        }
    }

    private fun closeWidget() {
        // Mirrors showNoNetwork: closing the root activity of the task starts the launcher
        // activity, so the app stays open.
        if (isTaskRoot) {
            val launcherActivityName =
                AppInfoUtils.getLauncherActivityName(this)
            if (launcherActivityName != null) {
                finish()
                val intent = Intent(
                    this,
                    Class.forName(launcherActivityName)
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun resumeWebView() {
        webView?.apply {
            onResume()
            resumeTimers()
        }
    }


    override fun onDestroy() {
        backPressCallback.remove()
        jobs.forEach { it.cancel() }
        super.onDestroy()
        // resumeTimers works process-wide, so this lifts the timer pause from onPause for the
        // shared WebView, which outlives this activity.
        resumeWebView()
    }
}
