/*
 * Calls FreshdeskBackendApi for the SDK id and visitor alias that BackendConfigProvider holds and
 * turns each answer, or the error that stopped it, into a Result. It is also the LogUploader of
 * the sampling logger: a batch goes to the log endpoint of the SDK host as a HaystackPayload.
 */
package com.dorvalin.sdk.freshdesk.backend.repository

import android.content.Context
import com.dorvalin.logging.LogUploader
import com.dorvalin.logging.sampling.Logger
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi
import com.dorvalin.sdk.freshdesk.backend.model.CommonResponse
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.UnRegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.backend.utils.stripProtocol
import com.dorvalin.sdk.freshdesk.logging.HaystackPayload
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Every call reads config.config() again instead of holding a copy. An alias, visitor token or JWT
 * set on BackendConfigProvider after this object is built is therefore used by the next request.
 */
internal class FreshdeskRepositoryImpl @Inject constructor(
    private val config: BackendConfigProvider,
    private val api: FreshdeskBackendApi,
    private val context: Context,
) : FreshdeskRepository, LogUploader {

    /**
     * runCatching folds two kinds of failure into one Result.failure: a thrown request error, and
     * the IllegalStateException that payload() raises for an error body. A success carries the
     * response's data unchanged.
     */
    override suspend fun getRemoteConfig(): Result<RemoteConfig> = runCatching {
        api.fetchRemoteConfig(config.config().sdkId).payload()
    }

    /**
     * visitorAlias() throws before any request is sent when no alias is set yet, and runCatching
     * turns that into a failure. Of the whole register response, only its deviceId is returned.
     */
    override suspend fun registerForNotifications(token: String): Result<String> = runCatching {
        api.registerDevice(config.config().sdkId, visitorAlias(), RegisterDevicePayload(token)).payload().deviceId
    }

    override suspend fun unregisterFromNotifications(deviceId: String): Result<String> = runCatching {
        api.unregisterDevice(config.config().sdkId, visitorAlias(), UnRegisterDevicePayload(deviceId)).payload()
    }

    /**
     * This runs on the calling logger thread and blocks it with runBlocking until the request
     * returns. The Boolean is the HTTP success flag, so a non-2xx answer gives false.
     */
    override fun upload(session: Map<String, String>, samples: List<Logger.Sample>): Boolean {
        val backendConfig = config.config()
        // A session key that is missing leaves its Meta field null. userId is the alias at upload
        // time, so it is null before the widget has created a user. Each sample becomes "LEVEL:
        // payload"; for example, a WARN with payload "firstsecond" gives "WARN: firstsecond".
        val payload = HaystackPayload(
            meta = HaystackPayload.Meta(
                userAgentName = session[DeviceInfoUtils.KEY_MODEL],
                userAgentVersion = session[DeviceInfoUtils.KEY_SDK_VERSION_CODE],
                userAgentOS = session[DeviceInfoUtils.KEY_OS],
                userAgentOSVersion = session[DeviceInfoUtils.KEY_OS_VERSION],
                accountId = session["account_id"],
                appType = context.packageName,
                appVersion = session[DeviceInfoUtils.KEY_APP_VERSION],
                userId = backendConfig.visitorAlias,
            ),
            events = samples.map { HaystackPayload.Event(timestamp = it.timestamp, message = "${it.level}: ${it.payload}") },
        )
        val url = "https://${stripProtocol(backendConfig.host)}/$LOG_PATH"
        // The log endpoint is authorized with the account token, not the visitor token.
        return runBlocking { api.sendHaystackLog(url, backendConfig.accountToken, payload) }.isSuccessful
    }

    private fun visitorAlias(): String =
        checkNotNull(config.config().visitorAlias) { "No visitor yet: the widget has not created a user" }

    /**
     * An error object takes precedence over data: it throws "code: details" even when data is
     * present.
     */
    private fun <T> CommonResponse<T>.payload(): T {
        error?.let { throw IllegalStateException("${it.code}: ${it.details}") }
        return data
    }

    companion object {
        /**
         * LOG_PATH has no leading slash because it is joined to the host with "/".
         */
        const val LOG_PATH = "webchat/v1/sdk/logs"
    }
}
