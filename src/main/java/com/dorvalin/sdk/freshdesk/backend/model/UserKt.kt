/*
 * Turns any Gson JsonElement into text fit for display.
 */
@file:JvmName("UserKt")

package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.JsonElement

internal fun JsonElement.toDisplayString(): String =
    when {
        isJsonNull -> ""
        // String primitives lose their JSON quotes, so "abc" shows as abc.
        isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString
        // Numbers and booleans use their literal form, for example 5 or true.
        isJsonPrimitive -> asJsonPrimitive.toString()
        else -> toString()
    }
