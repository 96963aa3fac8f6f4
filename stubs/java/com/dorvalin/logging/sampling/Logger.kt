/*
 * Stand-in for the maker's logging library (com.dorvalin.logging), which no registry serves: a
 * sampling logger. A session is sampled when every evaluator added accepts the rule's criteria
 * (the default rule has none); its samples are kept and handed to the LogUploader on the
 * scheduled upload and on flushBlocking. Only the members the SDK calls are here.
 */
package com.dorvalin.logging.sampling

import android.content.Context
import com.dorvalin.logging.LogUploader
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Logger(private val uploader: LogUploader) {

    class Sample {
        var level: String = "INFO"
        var payload: String = ""
        val timestamp: Long = System.currentTimeMillis()
    }

    private val evaluators = mutableMapOf<String, SamplingRuleEvaluator>()
    private val samples = mutableListOf<Sample>()
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "log-upload").apply { isDaemon = true } }
    private var criteria: Map<String, Map<String, String>> = emptyMap()
    private var session: Map<String, String> = emptyMap()
    private var sampling = false

    /** The rule that samples every session: no criteria for any evaluator. */
    fun applyDefaultRule() {
        criteria = emptyMap()
    }

    /** Replaces the evaluator of the same rule id, so a new user replaces the last one. */
    @Synchronized
    fun addEvaluator(evaluator: SamplingRuleEvaluator) {
        evaluators[evaluator.ruleId] = evaluator
    }

    @Synchronized
    fun startSampling(sessionMeta: Map<String, String>) {
        session = sessionMeta
        sampling = evaluators.values.all { it.applySamplingCriteria(criteria[it.ruleId].orEmpty()) }
    }

    @Synchronized
    fun updateSession(sessionMeta: Map<String, String>) {
        session = session + sessionMeta
    }

    @Synchronized
    fun sample(block: Sample.() -> Unit) {
        if (sampling) samples += Sample().apply(block)
    }

    fun scheduleUpload(context: Context) {
        executor.scheduleWithFixedDelay(::upload, UPLOAD_INTERVAL_SECONDS, UPLOAD_INTERVAL_SECONDS, TimeUnit.SECONDS)
    }

    /** Uploads what is kept now, waiting at most [timeoutMillis] for the upload to end. */
    fun flushBlocking(timeoutMillis: Long) {
        runCatching { executor.submit(::upload).get(timeoutMillis, TimeUnit.MILLISECONDS) }
    }

    private fun upload() {
        val batch: List<Sample>
        val meta: Map<String, String>
        synchronized(this) {
            batch = samples.toList()
            meta = session
        }
        if (batch.isNotEmpty() && runCatching { uploader.upload(meta, batch) }.getOrDefault(false)) {
            synchronized(this) { samples.removeAll(batch) }
        }
    }

    private companion object {
        const val UPLOAD_INTERVAL_SECONDS = 30L
    }
}
