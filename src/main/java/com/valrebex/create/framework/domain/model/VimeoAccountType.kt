/*
 * Maps account-tier strings to enum entries and ranks them by weight. safeValueOf turns a raw
 * string into an entry, falling back to UNKNOWN; weight puts every entry in one of four tiers,
 * which isWeightEnoughFor and maxType compare. orUnknown lets nullable types join the same
 * comparisons.
 */
package com.valrebex.create.framework.domain.model

fun VimeoAccountType?.orUnknown() = this ?: VimeoAccountType.UNKNOWN

/**
 * isNewWorld is set only for the first eight entries and is null for the rest.
 */
enum class VimeoAccountType(val value: String?, val isNewWorld: Boolean? = null) {
    BASIC("basic", false),
    PLUS("plus", false),
    PRO("pro", false),
    BUSINESS("business", false),
    FREE("free", true),
    STARTER("starter", true),
    STANDARD("standard", true),
    ADVANCED("advanced", true),

    LIVE_PRO("live_pro"),
    LIVE_PREMIUM("live_premium"),
    PRO_UNLIMITED("pro_unlimited"),
    PRODUCER("producer"),
    LIVE_BUSINESS("live_business"),
    ENTERPRISE("enterprise"),
    UNKNOWN(null);

    val weight
        get() = when (this) {
            BASIC, FREE, UNKNOWN -> 0
            PLUS, STARTER, PRODUCER -> 100
            PRO, STANDARD, LIVE_PRO, PRO_UNLIMITED -> 200
            BUSINESS, ADVANCED, LIVE_BUSINESS, LIVE_PREMIUM, ENTERPRISE -> 300
        }

    /** Is this account weight enough to satisfy [target]. */
    fun isWeightEnoughFor(target: VimeoAccountType): Boolean {
        // Equal weights pass: STANDARD satisfies PRO since both weigh 200.
        return weight >= target.weight
    }

    object Weight {
        const val HIGH = 300
        const val LOW = 100
        const val MEDIUM = 200
    }

    companion object {
        private const val PREMIUM = "premium"

        fun maxType(type1: VimeoAccountType?, type2: VimeoAccountType?): VimeoAccountType {
            val safeType1 = type1.orUnknown()
            val safeType2 = type2.orUnknown()
            // Ties return the second argument, so maxType(PRO, STANDARD) gives STANDARD.
            return if (safeType1.weight > safeType2.weight) {
                safeType1
            } else {
                safeType2
            }
        }

        fun safeValueOf(stringValue: String?): VimeoAccountType {
            // support for premium tag
            if (stringValue == PREMIUM) {
                return LIVE_PREMIUM
            }

            // Lowercasing lets "Pro" match PRO; null input finds UNKNOWN, whose value is null.
            val normalizedValue = stringValue?.lowercase()

            return values().find { type -> type.value == normalizedValue } ?: UNKNOWN
        }
    }
}
