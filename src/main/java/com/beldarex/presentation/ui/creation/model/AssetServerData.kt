/*
 * Moshi-serializable asset metadata record in which every value is a string and only UTI may be
 * null or absent.
 */
package com.beldarex.presentation.ui.creation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetServerData(
    val date: String,
    val coorLatitude: String,
    val coorLongitude: String,
    val duration: String,
    val height: String,
    val width: String,
    val size: String,
    val type: String,
    val uniqueID: String,
    val UTI: String?
)
