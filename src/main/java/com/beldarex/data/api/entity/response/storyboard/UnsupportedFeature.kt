/*
 * Carries an optional action, message and message client key, read from the JSON names msg and
 * msg_client_key.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnsupportedFeature(
  val action: String?,
  @Json(name = "msg") val message: String?,
  @Json(name = "msg_client_key") val messageClientKey: String?,
)
