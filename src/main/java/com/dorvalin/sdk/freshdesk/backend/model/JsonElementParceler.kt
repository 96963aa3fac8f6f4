/*
 * Lets Parcelize store a Gson JsonElement by writing its JSON text to the parcel and parsing it
 * back on read.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import android.os.Parcel
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parceler

internal object JsonElementParceler : Parceler<JsonElement> {

    override fun create(parcel: Parcel): JsonElement {
        // A null string read back becomes the JSON literal null, so parsing yields JsonNull
        // instead of failing.
        val jsonStr = parcel.readString() ?: "null"
        return JsonParser.parseString(jsonStr)
    }

    override fun JsonElement.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toString())
    }
}
