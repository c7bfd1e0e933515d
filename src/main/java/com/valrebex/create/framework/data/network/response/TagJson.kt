/*
 * One tag as received in JSON: only localName (key local_name) is required, and every other
 * property accepts absence or null.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagJson(
    val group: Int?,
    val keyword: String?,
    @Json(name = "group_name") val groupName: String?,
    @Json(name = "is_default") val isDefault: Boolean?,
    @Json(name = "local_name") val localName: String,
    val order: Int?,
    val id: String?
)
