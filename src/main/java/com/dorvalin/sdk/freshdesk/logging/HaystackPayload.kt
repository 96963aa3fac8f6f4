package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.sdk.freshdesk.data.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * @param[meta] Object containing all metadata information about user
 *              and the network available
 * @param[events] List of [Event] containing all the events logged
 * */
internal data class HaystackPayload(

    @SerializedName("meta")
    var meta: Meta? = null,

    @SerializedName("events")
    var events: List<Event>? = null

) : JsonSerializable() {

    /**
     * User agent, connectivity, account, app and user details sent with the events.
     * */
    internal data class Meta(
        @SerializedName("ua_n")
        var userAgentName: String? = null,

        @SerializedName("ua_v")
        var userAgentVersion: String? = null,

        @SerializedName("ua_os")
        var userAgentOS: String? = null,

        @SerializedName("ua_ov")
        var userAgentOSVersion: String? = null,

        @SerializedName("ua_c")
        var userAgentConnectivity: String? = null,

        @SerializedName("acc_id")
        var accountId: String? = null,

        @SerializedName("acc_region")
        var accountRegion: String? = null,

        @SerializedName("app_type")
        var appType: String? = null,

        @SerializedName("app_version")
        var appVersion: String? = null,

        @SerializedName("user_id")
        var userId: String? = null

    )

    /**
     * @param[timestamp] Time when the log was generated.
     * @param[message] message to be logged
     * @param[errorType] String representation of exception type
     * @param[errorStackTrace] Stack trace of exception
     * @param[errorMessage] Message string of exception
     * */
    internal data class Event(

        @SerializedName("e_ts")
        var timestamp: Long? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("err_type")
        var errorType: String? = null,

        @SerializedName("err_stack")
        var errorStackTrace: String? = null,

        @SerializedName("err_msg")
        var errorMessage: String? = null

    )
}
