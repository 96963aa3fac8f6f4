/*
 * Stand-in for the browser engine behind android.webkit.WebView, as a Robolectric shadow: the
 * page given to loadDataWithBaseURL has its <script> blocks run in Mozilla Rhino, in one scope per
 * page that is also `window`; objects given to addJavascriptInterface appear as window.<name> from
 * the next page on, as in a real WebView; evaluateJavascript runs in the current page and hands
 * the JSON of its result to the ValueCallback; the WebViewClient hears onPageFinished; setTimeout
 * runs its function on the main looper after the delay. There is no DOM, layout or network: only
 * what the SDK's pages need.
 */
package stubs.webview

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.mozilla.javascript.Context as Rhino

@Implements(WebView::class)
class RhinoWebView : ShadowWebView() {

    private val interfaces = linkedMapOf<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var page: Scriptable? = null

    @Implementation
    override fun addJavascriptInterface(target: Any, name: String) {
        super.addJavascriptInterface(target, name)
        interfaces[name] = target
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        mainHandler.post {
            page = null
            SCRIPT.findAll(data).forEach { run(it.groupValues[1]) }
            webViewClient?.onPageFinished(realView as WebView, baseUrl)
        }
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        val result = run(script)
        if (callback != null) mainHandler.post { callback.onReceiveValue(result) }
    }

    /** Runs [script] in the current page and gives the JSON of its value, "null" for none. */
    private fun run(script: String): String {
        val rhino = Rhino.enter()
        try {
            rhino.languageVersion = Rhino.VERSION_ES6
            rhino.optimizationLevel = -1
            rhino.wrapFactory.isJavaPrimitiveWrap = false
            val scope = page ?: newPage(rhino).also { page = it }
            val value = rhino.evaluateString(scope, script, "page", 1, null)
            if (value == null || value is Undefined) return "null"
            return NativeJSON.stringify(rhino, scope, value, null, null) as? String ?: "null"
        } catch (exception: RhinoException) {
            System.err.println("Page script failed: ${exception.message}\n${exception.scriptStackTrace}")
            return "null"
        } finally {
            Rhino.exit()
        }
    }

    private fun newPage(rhino: Rhino): Scriptable {
        val scope = rhino.initStandardObjects()
        ScriptableObject.putProperty(scope, "window", scope)
        interfaces.forEach { (name, target) -> ScriptableObject.putProperty(scope, name, Rhino.javaToJS(target, scope)) }
        ScriptableObject.putProperty(scope, "__timers", Rhino.javaToJS(Timers(scope), scope))
        rhino.evaluateString(scope, TIMERS, "timers", 1, null)
        return scope
    }

    /** Runs the page's timer [id] after [delay] milliseconds, unless another page has loaded. */
    inner class Timers(private val scope: Scriptable) {
        fun schedule(id: Int, delay: Double) {
            mainHandler.postDelayed({
                if (page === scope) run("(function () { var f = __timerFns[$id]; delete __timerFns[$id]; if (f) f(); })()")
            }, delay.toLong())
        }
    }

    private companion object {
        val SCRIPT = Regex("<script[^>]*>([\\s\\S]*?)</script>")
        const val TIMERS = """
            var __timerFns = {}, __timerNext = 0;
            function setTimeout(f, ms) { var id = ++__timerNext; __timerFns[id] = f; __timers.schedule(id, ms || 0); return id; }
            function clearTimeout(id) { delete __timerFns[id]; }
        """
    }
}
