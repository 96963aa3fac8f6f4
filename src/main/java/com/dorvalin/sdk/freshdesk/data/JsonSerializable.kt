/*
 * Base class that gives data models a toJson method. It uses either a strict or a lenient Gson
 * from GsonProvider, and lenient is the default.
 */
package com.dorvalin.sdk.freshdesk.data

import com.dorvalin.sdk.freshdesk.utils.GsonProvider

open class JsonSerializable {
    /**
     * Serializes this, so the fields of the runtime subclass are written.
     */
    fun toJson(strict: Boolean = false): String =
        if (strict) {
            GsonProvider.strict().toJson(this)
        } else {
            GsonProvider.lenient().toJson(this)
        }
}
