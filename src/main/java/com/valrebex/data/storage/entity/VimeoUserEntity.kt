package com.valrebex.data.storage.entity

import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stored representation of the current user
 *
 * @property fullName the current user's full name
 * @property email the current user's email address
 * @property avatar the current user's avatar url
 * @property id the current user's id
 * @property accountType the [VimeoAccountType] of the user
 * @property isPrivateModeEnabled whether the current user has private mode on or off
 * @property isGuest whether the current user is a guest (not logged in) or not
 * @property isStaff whether the current user is a staff member or not
 */
@JsonClass(generateAdapter = true)
data class VimeoUserEntity(
        @Json(name = "a") val fullName: String,
        @Json(name = "b") val email: String,
        @Json(name = "c") val avatar: String,
        @Json(name = "d") val id: String? = null,
        @Json(name = "e") val accountType: VimeoAccountType,
        @Json(name = "f") val isPrivateModeEnabled: Boolean,
        @Json(name = "g") val isGuest: Boolean,
        val isStaff: Boolean? = false
)
