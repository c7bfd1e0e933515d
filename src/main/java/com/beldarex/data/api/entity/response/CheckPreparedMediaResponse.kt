package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CheckPreparedMediaResponse(
    val status: String,
    val job_status: String,
    val hash: String?,
    val error: String?
) {
  /**
   * Derived once at construction from the raw codes. Any status other than the exact string "OK"
   * counts as not successful.
   */
  val isSuccess: Boolean = status == "OK"
  val isJobInProgress: Boolean = job_status == "PRCS"
}
