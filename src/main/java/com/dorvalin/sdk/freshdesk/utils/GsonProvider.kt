/*
 * The two shared Gson instances of the SDK: strict, which writes nulls out, and lenient, which
 * leaves nulls out and reads loose JSON.
 */
package com.dorvalin.sdk.freshdesk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    private val strictGson: Gson = GsonBuilder().serializeNulls().create()
    private val lenientGson: Gson = GsonBuilder().setLenient().create()

    fun strict(): Gson = strictGson

    fun lenient(): Gson = lenientGson
}
