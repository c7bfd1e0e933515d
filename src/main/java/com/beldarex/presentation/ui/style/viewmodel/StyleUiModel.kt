/*
 * A style as the style screen shows it; its paid-feature label is built once, from label and pay,
 * when the object is created.
 */
package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel

data class StyleUiModel(
    val id: Int,
    val thumb: String?,
    val video: String?,
    val title: String,
    val colors: ColorsModel,
    val font: FontUIModel,
    val isSelected: Boolean,
    val label: String,
    val slideThumb: String?,
    val packageType: String,
    val planType: String,
    val pay: Boolean
) {
    /**
     * Computed at construction, so copy() with a new label or pay also builds a new label.
     */
    val paidFeatureLabel: PaidFeatureLabel = PaidFeatureLabel(label, pay)
}
