/*
 * Drives the web widget from native code by building JavaScript snippets that call window.fdWidget
 * and passing them to a JSEvaluator. String arguments are embedded as Gson-encoded literals, and
 * JSON payloads are rebuilt in the page with JSON.parse. Calls that return data first register
 * their callback in a JSPromiseCallback under a random id. They then attach then/catch handlers
 * that report back through the object exposed as _promise_callback_. registerEventListeners routes
 * widget events back through WidgetGlobalInterface, and it can only work once window.fdWidget
 * exists in the page.
 */
package com.dorvalin.sdk.freshdesk.core

import com.google.gson.Gson
import java.util.UUID

open class FDWidgetInterfaceImpl(val jsEvaluator: JSEvaluator): FDWidgetInterface {
    open val ticket: TicketImpl = TicketImpl()
    open val user: UserImpl = UserImpl()
    /**
     * All promise-based calls share this object. Its id-to-callback mapping is what routes each
     * page reply to the right Kotlin callback.
     */
    val promiseCallback = JSPromiseCallback()

    init {
        // This name must match window._promise_callback_ in the generated then/catch handlers, or
        // replies never reach a callback.
        jsEvaluator.addPromiseInterface(promiseCallback, JSPromiseCallback.INTERFACE_NAME)
    }

    /**
     * The script is built at once and sent with no result callback, so plain commands give the
     * caller no feedback or error.
     */
    private fun evaluate(block: () -> String) {
        jsEvaluator.evaluateJS(block())
    }

    private val jsLiteralEncoder = Gson()

    // Encodes a value as a quoted JavaScript string literal.
    private fun jsString(value: String): String = jsLiteralEncoder.toJson(value)

    // The script's promise result is delivered back through the promise callback under a generated id.
    private fun evaluateWithCallback(callback: (Result<String>) -> Unit, jsCall: () -> String) {
        // A random UUID has only hex digits and dashes, so it can sit inside the single-quoted JS
        // literal without escaping.
        val id = UUID.randomUUID().toString()
        // The mapping is added before evaluation so a promise that settles quickly never reports
        // an id that has no mapping yet.
        promiseCallback.addMapping(id, callback)
        // The snippet must be an expression that yields a promise, with no trailing semicolon,
        // because .then is appended straight onto it.
        val script = jsCall()
        evaluate {
            """
      $script
        .then(function(resp){
          window._promise_callback_.onPromiseSuccess('$id', JSON.stringify(resp));
        })
        .catch(function(error){
          window._promise_callback_.onPromiseError('$id', JSON.stringify(error));
        });
      """
        }
    }

    override fun openKb() {
        evaluate {
            """
                window.fdWidget.openKb();
            """.trimIndent()
        }
    }

    override fun close() {
        evaluate {
            """
                window.fdWidget.close();
            """.trimIndent()
        }
    }

    override fun goBack() {
        evaluate {
            """
                window.fdWidget.back();
            """.trimIndent()
        }
    }

    override fun trackEvent(eventName: String, eventPayload: String) {
        // For example, eventPayload {"a":1} is embedded as a quoted, escaped string, and
        // JSON.parse rebuilds the object in the page. Invalid JSON throws there, and no error
        // reaches the caller.
        evaluate {
            "window.fdWidget.track(${jsString(eventName)},JSON.parse(${jsString(eventPayload)}));"
        }
    }

    override fun notifyUserState(userState: String) {
        evaluate {
            "window.fdWidget.onUserStateEvent(${jsString(userState)});"
        }
    }

    override fun open(topicPayload: String) {
        evaluate {
            "window.fdWidget.open(JSON.parse(${jsString(topicPayload)}));"
        }
    }

    override fun reInit(config: String) {
        evaluate {
            "window.fdWidget.reInit(JSON.parse(${jsString(config)}));"
        }
    }

    override fun getToken(callback: (Result<String>) -> Unit) {
        // There is no semicolon here because evaluateWithCallback chains .then and .catch onto
        // this expression.
        evaluateWithCallback(callback) {
            """
                window.fdWidget.getToken()
            """.trimIndent()
        }
    }

    /**
     * This form sends only the command. The two-argument overload also passes a JSON payload,
     * which is parsed in the page.
     */
    override fun ticket(command: String) {
        evaluate {
            "window.fdWidget.ticket(${jsString(command)});"
        }
    }

    override fun ticket(command: String, payload: String) {
        evaluate {
            "window.fdWidget.ticket(${jsString(command)},JSON.parse(${jsString(payload)}));"
        }
    }

    override fun openArticle(articleRef: String) {
        evaluate {
            "window.fdWidget.openArticle(${jsString(articleRef)});"
        }
    }

    // Forwards widget and Freshdesk events from the web widget to the native bridge.
    fun registerEventListeners() {
        // Lifecycle events go to onWidgetEvent with each response stringified to JSON. These names
        // must match what native subscribers listen for.
        evaluate {
            """
      window.fdWidget.on("widget:loaded", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:loaded", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:opened", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:opened", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:closed", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:closed", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:destroyed", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:destroyed", JSON.stringify(resp));
      });
      """
        }
        // Freshdesk events go to onFreshdeskEvent instead. FreshdeskEventBroadcaster subscribes to
        // these same names, so renaming one here stops its broadcast.
        evaluate {
            """
      window.fdWidget.on("user:created", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:created", JSON.stringify(resp));
      });
      window.fdWidget.on("user:cleared", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:cleared", JSON.stringify(resp));
      });
      window.fdWidget.on("user:statechange", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:statechange", JSON.stringify(resp));
      });
      window.fdWidget.on("frame:statechange", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("frame:statechange", JSON.stringify(resp));
      });
      window.fdWidget.on("message:sent", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("message:sent", JSON.stringify(resp));
      });
      window.fdWidget.on("download:file", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("download:file", JSON.stringify(resp));
      });
      window.fdWidget.on("message:received", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("message:received", JSON.stringify(resp));
      });
      window.fdWidget.on("csat:received", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("csat:received", JSON.stringify(resp));
      });
      window.fdWidget.on("csat:updated", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("csat:updated", JSON.stringify(resp));
      });
      window.fdWidget.on("unreadCount:notify", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("unreadCount:notify", JSON.stringify(resp));
      });
      """
        }
    }

    /**
     * The class is inner so it can reach the outer private evaluate and jsString through widget.
     * It is open, like the ticket property, so subclasses can supply their own.
     */
    open inner class TicketImpl: FDWidgetInterface.Ticket {
        private val widget = this@FDWidgetInterfaceImpl
        override fun setProperties(payload: String) {
            widget.evaluate {
                "window.fdWidget.ticket.setProperties(JSON.parse(${widget.jsString(payload)}));"
            }
        }
    }

    open inner class UserImpl: FDWidgetInterface.User {
        private val widget = this@FDWidgetInterfaceImpl
        /**
         * The payload is parsed in the page, and the promise from user.update settles the
         * callback. If JSON.parse throws, no promise is created and the callback is never called.
         */
        override fun updateUser(payload: String, callback: (Result<String>) -> Unit) {
            widget.evaluateWithCallback(callback) {
                "window.fdWidget.user.update(JSON.parse(${widget.jsString(payload)}))"
            }
        }

        override fun getUser(callback: (Result<String>) -> Unit) {
            widget.evaluateWithCallback(callback) {
                """
                  window.fdWidget.user.get()
                """.trimIndent()
            }
        }

        override fun clearUser(callback: (Result<String>) -> Unit) {
            widget.evaluateWithCallback(callback) {
                """
                    window.fdWidget.user.clear()
                """.trimIndent()
            }
        }
    }
}
