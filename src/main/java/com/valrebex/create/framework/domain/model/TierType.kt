package com.valrebex.create.framework.domain.model

/**
 * An enum representing the different tiers a user could belong to.
 */
enum class TierType(val stringValue: String?) {
    BASIC("basic"),
    PLUS("plus"),
    PRO("pro"),
    BUSINESS("business"),
    UNKNOWN(null)
    ;

    companion object {
        /**
         * Any unmatched string, including null, maps to UNKNOWN, so this never throws the way
         * valueOf does.
         */
        fun safeValueOf(stringValue: String?): TierType =
            values().firstOrNull { it.stringValue == stringValue } ?: UNKNOWN
    }
}
