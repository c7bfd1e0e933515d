/*
 * Holds the user fields read from a JSON response, with @Json mapping snake_case keys onto Kotlin
 * properties. The eight non-null properties are required, and the four nullable ones may be
 * missing or null.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val email: String,
    val thumb: String,
    val username: String,
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "is_guest")
    val isGuest: Boolean,
    @Json(name = "external_id")
    val externalId: String,
    @Json(name = "appsflyer_data_id")
    val appsFlyerDataId: String?,
    @Json(name = "got_trial_from_store")
    val gotTrialFromStore: Boolean?,
    val resourceKey: String?,
    val capabilities: CapabilitiesJson,
    @Json(name = "video_migration_status")
    val videoMigrationStatus: Int?,
)
