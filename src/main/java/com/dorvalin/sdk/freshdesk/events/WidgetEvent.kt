/*
 * Models the widget's lifecycle and auth states as a closed set: singletons for each state, plus
 * AuthFailed, which carries a reason. Each variant reports a short camelCase label through name().
 * The companion's fromName goes the other way. It turns the colon-style identifiers from
 * WidgetEventID back into the matching lifecycle instance.
 */
package com.dorvalin.sdk.freshdesk.events

sealed interface WidgetEvent : Event {

    data object AuthSuccess : WidgetEvent {
        override fun name(): String {
            return "authSuccess"
        }
    }

    /**
     * AuthFailed is the only variant that holds data; as a data class, two failures with the same
     * reason compare equal.
     */
    data class AuthFailed(val reason: String) : WidgetEvent {
        override fun name(): String {
            return "authFailed"
        }
    }

    data object AuthExpired : WidgetEvent {
        override fun name(): String {
            return "authExpired"
        }
    }

    data object NotLoaded : WidgetEvent {
        override fun name(): String {
            return "notLoaded"
        }
    }

    data object Loaded : WidgetEvent {
        override fun name(): String {
            return "loaded"
        }
    }

    data object Opened : WidgetEvent {
        override fun name(): String {
            return "opened"
        }
    }

    data object Closed : WidgetEvent {
        override fun name(): String {
            return "closed"
        }
    }

    data object Loading : WidgetEvent {
        override fun name(): String {
            return "loading"
        }
    }

    data object Destroyed : WidgetEvent {
        override fun name(): String {
            return "destroyed"
        }
    }

    data object ScriptLoaded : WidgetEvent {
        override fun name(): String {
            return "scriptLoaded"
        }
    }


    companion object {
        /**
         * Matches the WidgetEventID strings, not the name() labels: "widget:loaded" yields Loaded,
         * while "loaded" falls to the else branch and throws IllegalArgumentException. The auth
         * events and NotLoaded have no entry here, so they are only ever created directly.
         */
        fun fromName(eventName: String): WidgetEvent {
            return when (eventName) {
                WidgetEventID.WIDGET_CLOSED -> Closed
                WidgetEventID.WIDGET_LOADED -> Loaded
                WidgetEventID.WIDGET_OPENED -> Opened
                WidgetEventID.WIDGET_LOADING -> Loading
                WidgetEventID.WIDGET_SCRIPT_LOADED -> ScriptLoaded
                WidgetEventID.WIDGET_DESTROYED -> Destroyed
                else -> throw IllegalArgumentException("Undefined widget event: $eventName")
            }
        }
    }
}
