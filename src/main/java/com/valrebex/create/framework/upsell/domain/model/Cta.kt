/*
 * Holds optional call-to-action texts and colors, all nullable strings.
 */
package com.valrebex.create.framework.upsell.domain.model

data class Cta(
    val ctaTrial: String?,
    val ctaPurchase: String?,
    val ctaColor: String?,
    val ctaTextColor: String?
)
