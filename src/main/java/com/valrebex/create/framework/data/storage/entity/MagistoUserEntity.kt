package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valrebex.create.framework.domain.model.user.MigrationStatus

/**
 * Properties are serialized under short single-letter JSON aliases.
 */
@JsonClass(generateAdapter = true)
data class MagistoUserEntity(
    @Json(name = "a") val magistoId: String?,
    @Json(name = "b") val appsFlyerDataId: String?,
    @Json(name = "c") val isGuest: Boolean,
    @Json(name = "d") val capabilities: CapabilitiesEntity,
    @Json(name = "e") val labelledProducts: List<LabelledProductEntity>,
    @Json(name = "f") val gotTrialFromStore: Boolean,
    @Json(name = "g") val accountType: String,
    @Json(name = "h") val purchaseOrigin: String?,
    @Json(name = "i") val productId: String?,
    @Json(name = "j") val firstName: String,
    @Json(name = "k") val email: String,
    @Json(name = "l") val resourceKey: String,
    @Json(name = "m") val videoMigrationStatus: MigrationStatus,
    @Json(name = "n") val username: String,
    @Json(name = "o") val transcodingParams: List<TranscodingParamsEntity>?
)
