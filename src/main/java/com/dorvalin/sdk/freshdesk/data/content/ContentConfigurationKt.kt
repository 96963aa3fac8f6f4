/*
 * Turns a content configuration into a plain nested map for the wire. Warnings are logged first.
 * The typed fields then go through Gson into a JSON tree, null leaves and emptied objects or
 * arrays are pruned recursively, and the tree is converted back into maps, lists and primitives.
 * Raw extra entries are added last, only at the top level.
 */
@file:JvmName("ContentConfigurationKt")

package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Builds the wire **content** map from this configuration.
 *
 * Serializes the typed fields with Gson, strips null leaves and empty branches,
 * then merges [ContentConfiguration.additionalContentKeys] for keys not already present.
 */
fun ContentConfiguration.toWireContentMap(gson: Gson): Map<String, Any> {
    logContentConfigurationWarnings(this)
    // Clearing the raw entries keeps them out of the Gson tree whatever the passed gson does with
    // the field; they are merged by hand below.
    val configToSerialize = copy(additionalContentKeys = emptyMap())
    val root = gson.toJsonTree(configToSerialize)
    // A configuration with nothing set strips to null, for example headers whose fields are all
    // null become an empty object and are dropped, so the result falls back to an empty map.
    val stripped = stripNulls(root) ?: JsonObject()
    val result = (jsonElementToPlainObject(stripped) as? Map<*, *>)
        ?.mapKeys { (key, _) -> key.toString() }
        ?.mapValues { (_, value) -> value as Any }
        ?.toMutableMap()
        ?: mutableMapOf()

    // Typed fields win on a key collision: if the typed headers branch is present, an extra entry
    // under headers is ignored, while an extra entry under foo is added.
    additionalContentKeys.forEach { (key, value) ->
        if (!result.containsKey(key)) result[key] = value
    }
    return result
}

private fun stripNulls(element: JsonElement): JsonElement? = when {
    element.isJsonNull -> null
    element.isJsonPrimitive -> element
    element.isJsonArray -> stripNullsFromArray(element)
    element.isJsonObject -> stripNullsFromObject(element)
    else -> element
}

private fun stripNullsFromArray(element: JsonElement): JsonElement? {
    val out = JsonArray()
    element.asJsonArray.forEach { elem ->
        val sanitized = stripNulls(elem)
        if (sanitized != null) out.add(sanitized)
    }
    // Returning null for an empty array lets the parent object drop the key entirely.
    return out.takeIf { it.size() > 0 }
}

private fun stripNullsFromObject(element: JsonElement): JsonElement? {
    val out = JsonObject()
    element.asJsonObject.entrySet().forEach { (key, value) ->
        val sanitized = stripNulls(value)
        if (sanitized != null && !isEmptyAfterStrip(sanitized)) out.add(key, sanitized)
    }
    return out.takeIf { it.size() > 0 }
}

private fun isEmptyAfterStrip(element: JsonElement): Boolean = when {
    element.isJsonObject -> element.asJsonObject.size() == 0
    element.isJsonArray -> element.asJsonArray.size() == 0
    else -> false
}

private fun jsonElementToPlainObject(element: JsonElement): Any? = when {
    element.isJsonNull -> null
    element.isJsonPrimitive -> jsonPrimitiveToKotlin(element.asJsonPrimitive)
    element.isJsonArray -> element.asJsonArray.mapNotNull { jsonElementToPlainObject(it) }
    element.isJsonObject -> {
        val out = LinkedHashMap<String, Any>()
        element.asJsonObject.entrySet().forEach { (key, value) ->
            jsonElementToPlainObject(value)?.let { out[key] = it }
        }
        out
    }
    else -> null
}

private fun jsonPrimitiveToKotlin(p: JsonPrimitive): Any = when {
    p.isBoolean -> p.asBoolean
    // Numbers are kept as the Number that Gson holds, not narrowed to Int or Double.
    p.isNumber -> p.asNumber
    else -> p.asString
}
