/*
 * Stand-in for the maker's test annotations (com.dorvalin.sdk.test.annotations), which no registry
 * serves: the product areas a class is marked as covering.
 */
package com.dorvalin.sdk.test.annotations

enum class CoverageArea {
    AUTH,
    CONTENT_CONFIGURATION,
    CORE_API,
    NAVIGATION,
    NOTIFICATION,
    RESPONSE_EXPECTATION,
    USER,
    WIDGET_NAVIGATION,
    WIDGET_SURFACE,
}
