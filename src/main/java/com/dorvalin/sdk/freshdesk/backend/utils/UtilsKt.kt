@file:JvmName("UtilsKt")

package com.dorvalin.sdk.freshdesk.backend.utils

const val ENABLED = "Enabled"
const val DISABLED = "Disabled"
internal fun stripProtocol(url: String): String =
    url
        .replaceFirst("http://", "")
        .replaceFirst("https://", "")
