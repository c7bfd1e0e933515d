/*
 * Holds a nullable biId and the required list of home menu items.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeItemsResourceEntity(
    @Json(name = "biId") val biId: String?,
    @Json(name = "homeScreenMenuItems") val homeMenuItems: List<HomeItemMenuResourceEntity>
)
