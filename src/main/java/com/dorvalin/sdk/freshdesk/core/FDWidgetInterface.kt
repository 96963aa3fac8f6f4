/*
 * Declares the native API for driving the web widget. Plain commands take JSON or plain strings
 * and return nothing. User and token calls report back later through a Result callback. Ticket and
 * user operations sit in nested interfaces.
 */
package com.dorvalin.sdk.freshdesk.core

interface FDWidgetInterface {
    interface User {
        fun updateUser(payload: String, callback: (Result<String>) -> Unit)
        fun getUser(callback: (Result<String>) -> Unit)
        fun clearUser(callback: (Result<String>) -> Unit)
    }

    interface Ticket {
        fun setProperties(payload: String)
    }

    fun openKb()
    fun close()
    fun goBack()
    fun trackEvent(eventName: String, eventPayload: String)
    fun notifyUserState(userState: String)
    /**
     * By default this opens the view described by {"home": true}. Overrides inherit this default
     * argument.
     */
    fun open(topicPayload: String = """{"home": true}""")
    fun reInit(config: String)
    fun getToken(callback: (Result<String>) -> Unit)
    fun ticket(command: String)
    fun ticket(command: String,payload: String)
    fun openArticle(articleRef: String)
}
