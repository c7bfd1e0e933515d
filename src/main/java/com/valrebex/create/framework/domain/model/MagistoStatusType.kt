/*
 * Maps short status codes to enum constants, with UNKNOWN as the fallback.
 */
package com.valrebex.create.framework.domain.model

enum class MagistoStatusType(val value: String) {
    INITIALIZING("INIT"),
    PROCESSING("PRCS"),
    EDITING("EDIT"),
    CANCELED("CNCL"),
    DONE("DONE"),
    ERROR("ERR"),
    MAKING("MAKE"),
    DRAFT("DRFT"),
    FATAL_ERROR("FATAL_ERROR"),
    UPLOADING("UPLOADING"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive: "PRCS" gives PROCESSING, while "prcs", null or any
         * unlisted code gives UNKNOWN.
         */
        fun safeValueOf(value: String?): MagistoStatusType {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    fun isError(): Boolean = this == ERROR || this == FATAL_ERROR
}
