/*
 * Lists billing periods with their string values. ANY has no string value.
 */
package com.valrebex.create.framework.upsell.domain.model

enum class PackageDuration(val stringValue: String?) {
    ANY(null),
    MONTH("monthly"),
    YEAR("yearly");
}
