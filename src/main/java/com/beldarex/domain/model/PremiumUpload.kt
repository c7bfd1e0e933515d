/*
 * Immutable value describing an upload: a required Status, h and vsid, with every other property
 * nullable.
 */
package com.beldarex.domain.model

data class PremiumUpload(
    val status: Status,
    val url: String?,
    val h: String,
    val prid: Int?,
    val vsid: String,
    val qualityWarning: Boolean?,
    val itemStatus: String?,
    val itemType: Int?,
    val recommendedType: Int?,
    val clips: List<Clip>?
) {
    enum class Status {
        UNKNOWN, PAY, UPLOAD, WAIT, ERROR, READY, FAIL, UNAVAILABLE
    }
}
