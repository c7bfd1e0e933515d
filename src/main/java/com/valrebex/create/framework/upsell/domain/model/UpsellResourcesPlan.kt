package com.valrebex.create.framework.upsell.domain.model

/**
 * Type for the plan of the upsell resources.
 */
enum class UpsellResourcesPlan(val value: String) {
    /**
     * The value strings are the wire form of each plan. Renaming one changes what existing JSON
     * maps to.
     */
    PLUS("plus"),
    PRO("pro"),
    PRO_TEST("pro_test"),
    BUSINESS("business"),
    BUSINESS_TEST("business_test"),
    UNKNOWN("unknown"),
}
