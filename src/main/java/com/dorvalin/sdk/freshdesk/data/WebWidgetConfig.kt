/*
 * Describes widget settings as data classes extending JsonSerializable: credentials, host,
 * optional widget and JWT ids, contact locale, and a nested Config.
 */
package com.dorvalin.sdk.freshdesk.data

data class WebWidgetConfig(
    val token: String,
    val host: String,
    val widgetId: String? = null,
    val jwtAuthToken: String? = null,
    val contactProperties: ContactProperties = ContactProperties(""),
    var config: Config = Config(),
    val open: Boolean = true,
    val sdkEnvironment: SDKEnvironment
) : JsonSerializable() {
    /**
     * Only content and headerProperty can be reassigned after construction; fullscreen defaults to
     * true.
     */
    data class Config(
        internal val fullscreen: Boolean = true,
        var content: Map<String, Any> = emptyMap(),
        var headerProperty: Map<String, Any> = emptyMap()
    ) : JsonSerializable()
}
