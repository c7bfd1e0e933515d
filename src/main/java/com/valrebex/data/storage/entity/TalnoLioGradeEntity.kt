/*
 * Holds one grade entry: a required integer grade and TalnoLioAction, with optional title and
 * subtitle strings.
 */
package com.valrebex.data.storage.entity

import com.valrebex.domain.model.remoteresources.TalnoLioAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TalnoLioGradeEntity(
    @Json(name = "grade") val grade: Int,
    @Json(name = "action") val action: TalnoLioAction,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?
)
