/*
 * Maps upload and transcoding status strings to enum entries, flags the failure states, and turns
 * an entry back into a string with a fallback.
 */
package com.valrebex.create.framework.domain.model

enum class VimeoStatusType(val value: String?) {
    AVAILABLE("available"),
    QUOTA_EXCEEDED("quota_exceeded"),
    TOTAL_CAP_EXCEEDED("total_cap_exceeded"),

    TRANSCODE_STARTING("transcode_starting"),
    TRANSCODING("transcoding"),
    TRANSCODING_ERROR("transcoding_error"),

    UNAVAILABLE("unavailable"),

    UPLOADING("uploading"),
    UPLOADING_ERROR("uploading_error"),

    UNKNOWN(null);

    val isError: Boolean
        get() = when (this) {
            QUOTA_EXCEEDED, TOTAL_CAP_EXCEEDED, TRANSCODING_ERROR, UPLOADING_ERROR -> true
            AVAILABLE, UPLOADING, TRANSCODING, TRANSCODE_STARTING, UNAVAILABLE, UNKNOWN -> false
        }

    fun valueOrDefault(default: String = FALLBACK_UNKNOWN): String {
        return value ?: default
    }

    companion object {
        private const val FALLBACK_UNKNOWN = "unknown"

        fun safeValueOf(string: String?): VimeoStatusType {
            // Matching is case-sensitive; null input returns UNKNOWN because its value is null.
            return values().find { it.value == string } ?: UNKNOWN
        }
    }
}
