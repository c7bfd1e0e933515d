/*
 * Package tiers with lowercase string values, parsed leniently.
 */
package com.valrebex.create.framework.upsell.domain.model

import java.util.Locale

enum class PackageType(val stringValue: String) {
    PLUS("plus"),
    PRO("pro"),
    BUSINESS("business");

    companion object {
        /**
         * Lowercases with Locale.ROOT, so "PRO" gives PRO. Null or unknown input such as "basic"
         * falls back to BUSINESS.
         */
        fun findByValueOrBusiness(packageType: String?): PackageType {
            val packageValue = packageType?.lowercase(Locale.ROOT)
            return values().firstOrNull { it.stringValue == packageValue } ?: BUSINESS
        }
    }
}
