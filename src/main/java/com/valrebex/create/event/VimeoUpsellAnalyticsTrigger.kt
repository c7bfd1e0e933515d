/*
 * A closed set of three singleton triggers that supply UpsellAnalyticsTrigger's analyticsName, so
 * a when over them can be exhaustive.
 */
package com.valrebex.create.event

import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger

sealed class VimeoUpsellAnalyticsTrigger(override val analyticsName: String) : UpsellAnalyticsTrigger {
    object Upgrade : VimeoUpsellAnalyticsTrigger("upgrade")
    object Watermark : VimeoUpsellAnalyticsTrigger("watermark")
    object Save : VimeoUpsellAnalyticsTrigger("save")
}
