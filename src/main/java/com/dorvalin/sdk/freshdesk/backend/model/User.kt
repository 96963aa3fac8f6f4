/*
 * Describes a user's profile for the backend: names, contact details, device metadata and
 * free-form JSON properties. The class is parcelable, so it can be passed between Android
 * components, and it serialises to JSON through Gson. It also acts as a sampling-rule subject,
 * keyed by a fixed rule id and the alias.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import android.os.Parcelable
import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize writes every constructor property, and any JsonElement inside customProps goes through
 * JsonElementParceler.
 */
@Parcelize
@CoversArea(CoverageArea.USER, CoverageArea.AUTH)
@TypeParceler<JsonElement, JsonElementParceler>()
data class User(
    val alias: String = "",
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    @SerializedName("deviceAndroidMeta")
    internal var deviceInfo: Map<String, String>? = null,
    @SerializedName("phoneCountry")
    var phoneCountryCode: String? = null,
    var phone: String? = null,
    @SerializedName("meta")
    var customProps: Map<String, JsonElement> = emptyMap(),
    var restoreId: String? = null,
    var identifier: String? = null

): Parcelable, SamplingRuleEvaluator {
    // Left out of the parcel and rebuilt from its initializer when the object is restored.
    @IgnoredOnParcel
    override val ruleId: String = "user"

    // Set once from alias at construction, so it follows alias even after unparcelling.
    @IgnoredOnParcel
    override val uniqueId: String = alias

    // Output uses the SerializedName keys, for example "phoneCountry" and "meta", rather than the
    // property names.
    override fun toString(): String {
        return Gson().toJson(this)
    }

    // Accepts every user whatever the criteria, including an empty map.
    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
        return true
    }

}
