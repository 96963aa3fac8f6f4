/*
 * Maps the backend's user-auth enforcement status text to a fixed pair of states.
 */
package com.dorvalin.sdk.freshdesk.backend.model

internal enum class UserAuthEnforcement(val value: String) {
    ENABLED("Enabled"),
    DISABLED("Disabled");

    companion object {
        /**
         * Exact, case-sensitive match: "Enabled" gives true, while "enabled", "Disabled" and null
         * give false.
         */
        fun isEnabled(status: String?): Boolean {
            return status == ENABLED.value
        }
    }
}
