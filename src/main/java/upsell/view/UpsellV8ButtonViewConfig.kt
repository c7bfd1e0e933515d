/*
 * Immutable set of texts and colors for the V8 button view: badge, price and subtext strings, with
 * colors given either as UiColor or as packed @ColorInt values.
 */
package upsell.view

import androidx.annotation.ColorInt
import com.valrebex.create.framework.upsell.domain.model.UiColor

internal data class UpsellV8ButtonViewConfig(
    val updatedBadge: String,
    val updatedPrice: String,
    val updatedSubText: String,
    val ctaColor: UiColor,
    @ColorInt val ctaTextColor: Int,
    @ColorInt val bgColor: Int,
    val badgeColor: UiColor,
    @ColorInt val badgeTextColor: Int,
    @ColorInt val boxColor: Int,
    val frameColor: UiColor
)
