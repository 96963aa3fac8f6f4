/*
 * Declares a callback that receives a possibly null URL string to handle.
 */
package com.dorvalin.sdk.freshdesk.handlers

import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

@CoversArea(CoverageArea.NAVIGATION)
interface FreshDeskSDKLinkHandler {
    fun handleLink(url: String?)
}
