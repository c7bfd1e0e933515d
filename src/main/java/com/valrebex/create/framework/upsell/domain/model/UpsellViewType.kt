package com.valrebex.create.framework.upsell.domain.model

/**
 * All possible upsell rows that allow the front end to use a specific text block to display.
 */
enum class UpsellViewType(val abTestValue: Int, val supportsBullets: Boolean) {
    /**
     * abTestValue is the number an A/B test uses to pick a row. supportsBullets tells whether the
     * row can show the bullet text block.
     */
    V2(abTestValue = 2, supportsBullets = false),
    V3(abTestValue = 3, supportsBullets = true),
    V4(abTestValue = 4, supportsBullets = true),
    V5(abTestValue = 5, supportsBullets = false),
    V6(abTestValue = 6, supportsBullets = false),
    V7(abTestValue = 7, supportsBullets = false),
    V8(abTestValue = 8, supportsBullets = true),
    V9(abTestValue = 9, supportsBullets = false),
    V10(abTestValue = 10, supportsBullets = false),
    // Same values as V3
    FALLBACK(abTestValue = 3, supportsBullets = true),
    ;
}
