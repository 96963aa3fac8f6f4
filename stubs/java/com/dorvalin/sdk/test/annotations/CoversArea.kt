/*
 * Stand-in for the maker's test annotations (com.dorvalin.sdk.test.annotations), which no registry
 * serves: marks the product areas a class covers.
 */
package com.dorvalin.sdk.test.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class CoversArea(vararg val value: CoverageArea)
