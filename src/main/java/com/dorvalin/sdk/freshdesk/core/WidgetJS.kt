/*
 * Wraps each widget command of FDWidgetInterfaceImpl in a lambda handed to
 * WidgetQueueManager.runOrEnqueue instead of making the call directly, which leaves the timing of
 * the real call to the queue manager. Anonymous UserImpl and TicketImpl subclasses give user and
 * ticket operations the same wrapping. They are created once and returned as user and
 * ticket, so callers always get the queue-aware objects. Callbacks pass through unchanged, so
 * results arrive only when the wrapped super call actually runs.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Routes every widget call through [WidgetQueueManager].
 */
@Singleton
internal class WidgetJS @Inject constructor(
    jsEvaluator: SDKJSEvaluator,
    private val widgetQueueManager: WidgetQueueManager,
) : FDWidgetInterfaceImpl(jsEvaluator) {

    /**
     * Inside these overrides super refers to UserImpl, not to WidgetJS, so the queued lambda
     * performs the base user operation.
     */
    private val userImpl: UserImpl = object : UserImpl() {
        override fun updateUser(payload: String, callback: (Result<String>) -> Unit) {
            widgetQueueManager.runOrEnqueue {
                super.updateUser(payload, callback)
            }
        }

        override fun getUser(callback: (Result<String>) -> Unit) {
            widgetQueueManager.runOrEnqueue {
                super.getUser(callback)
            }
        }

        override fun clearUser(callback: (Result<String>) -> Unit) {
            widgetQueueManager.runOrEnqueue {
                super.clearUser(callback)
            }
        }
    }

    /**
     * Only setProperties is wrapped here, and any other TicketImpl method runs with its base
     * behaviour.
     */
    private val ticketImpl: TicketImpl = object : TicketImpl() {
        override fun setProperties(payload: String) {
            widgetQueueManager.runOrEnqueue {
                super.setProperties(payload)
            }
        }
    }

    override val user: UserImpl get() {
        return userImpl
    }

    override val ticket: TicketImpl get() {
        return ticketImpl
    }

    /**
     * Both ticket overloads, like the methods below, capture their arguments in the lambda when
     * called and delegate to the superclass implementation from inside it.
     */
    override fun ticket(command: String) {
        widgetQueueManager.runOrEnqueue {
            super.ticket(command)
        }
    }

    override fun ticket(command: String, payload: String) {
        widgetQueueManager.runOrEnqueue {
            super.ticket(command, payload)
        }
    }

    override fun openArticle(articleRef: String) {
        widgetQueueManager.runOrEnqueue {
            super.openArticle(articleRef)
        }
    }

    override fun openKb() {
        widgetQueueManager.runOrEnqueue {
            super.openKb()
        }
    }

    override fun close() {
        widgetQueueManager.runOrEnqueue {
            super.close()
        }
    }

    override fun trackEvent(eventName: String, eventPayload: String) {
        widgetQueueManager.runOrEnqueue {
            super.trackEvent(eventName, eventPayload)
        }
    }

    override fun open(topicPayload: String) {
        widgetQueueManager.runOrEnqueue {
            super.open(topicPayload)
        }
    }

    override fun reInit(config: String) {
        widgetQueueManager.runOrEnqueue {
            super.reInit(config)
        }
    }

    override fun getToken(callback: (Result<String>) -> Unit) {
        widgetQueueManager.runOrEnqueue {
            super.getToken(callback)
        }
    }
}
