/*
 * Declares the Retrofit endpoints the SDK calls: registering and removing a visitor's push token,
 * fetching remote configuration, and shipping log payloads. Relative paths resolve against the
 * base URL of the Retrofit instance that creates this interface. The default-config call uses an
 * absolute URL instead, and the log call takes its whole URL per request.
 */
package com.dorvalin.sdk.freshdesk.backend.api

import com.dorvalin.sdk.freshdesk.backend.model.CommonResponse
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDeviceResponse
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.UnRegisterDevicePayload
import com.dorvalin.sdk.freshdesk.logging.HaystackPayload

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

internal interface FreshdeskBackendApi {
    /**
     * The reply comes wrapped in CommonResponse like the other SDK endpoints.
     */
    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/register-token")
    suspend fun registerDevice(
        @Path("sdkId") sdkId: String,
        @Path("visitorAlias") visitorAlias: String,
        @Body registerDevicePayload: RegisterDevicePayload
    ): CommonResponse<RegisterDeviceResponse>

    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/deregister-token")
    suspend fun unregisterDevice(
        @Path("sdkId") sdkId: String,
        @Path("visitorAlias") visitorAlias: String,
        @Body unregisterDevicePayload: UnRegisterDevicePayload
    ): CommonResponse<String>

    @GET("webchat/v1/sdk/{sdkId}/config")
    suspend fun fetchRemoteConfig(
        @Path("sdkId") sdkId: String
    ): CommonResponse<RemoteConfig>

    @GET("https://placeholders.cc/files/Xwd159/remote_config")
    suspend fun fetchDefaultRemoteConfig(): CommonResponse<RemoteConfig>

    @POST
    suspend fun sendHaystackLog(
        @Url haystackUrl: String,
        @Header("X-Auth-Token") token: String,
        @Body haystackPayload: HaystackPayload
    ): Response<Unit>

}
