/*
 * Shared string constants; HIDE_CHAT_BUTTON is the widget's header key.
 */
@file:JvmName("WidgetConfigProviderKt")

package com.dorvalin.sdk.freshdesk.data

const val HIDE_CHAT_BUTTON = "hideChatButton"
const val ANDROID = "Android"
const val FRESHDESK_SDK = "FreshdeskSDK"
const val UNKNOWN = "Unknown"
