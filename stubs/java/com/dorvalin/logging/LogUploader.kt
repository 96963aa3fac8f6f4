/*
 * Stand-in for the maker's logging library (com.dorvalin.logging), which no registry serves: the
 * receiver of the batches that Logger collects. Only what the SDK uses is here.
 */
package com.dorvalin.logging

import com.dorvalin.logging.sampling.Logger

interface LogUploader {
    /**
     * Sends one batch of [samples] taken in the session described by [session]; true when the
     * receiver took it.
     */
    fun upload(session: Map<String, String>, samples: List<Logger.Sample>): Boolean
}
