/*
 * Shows one upsell product option inside a view-binding layout, choosing either the primary or the
 * secondary product of a UiUpsellResource. bindResource must run first: it builds the two
 * background drawables and fills the title, description and badge. setActiveState then reads the
 * text that bindResource left in those views and the drawables it stored. Before any bindResource
 * call, setActiveState(true) throws, because the lateinit drawable has not been set yet.
 */
package com.valrebex.create.framework.upsell.presentation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.vimeocreate.videoeditor.moviemaker.R
import com.valrebex.create.framework.presentation.databinding.UpsellV9ProductBinding
import app.ui.extensions.createFramedBackground
import app.ui.extensions.createSolidBackground
import app.ui.geometry.Corners

internal class UpsellV9ProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The binding is created while the object is being constructed, so the child views exist
     * before any bind call.
     */
    val binding: UpsellV9ProductBinding = UpsellV9ProductBinding.bind(
        View.inflate(context, R.layout.view_upsell_v9_product, this)
    )

    // Built in bindResource and reused by setActiveState
    lateinit var inactiveBackgroundDrawable: Drawable
    lateinit var activeBackgroundDrawable: Drawable

    /**
     * The isPrimary flag picks product when true and secondProduct when false. Both products use
     * the same palette.
     */
    fun bindResource(uiUpsellResource: UiUpsellResource, isPrimary: Boolean) {
        val uiProduct = if (isPrimary) {
            uiUpsellResource.product
        } else {
            uiUpsellResource.secondProduct
        }
        val palette = uiUpsellResource.upsellPalette

        val cornerRadius = context.resources.getDimension(R.dimen.upsell_multiple_products_corners)
        val corners = Corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        val frameWidth = context.resources.getDimension(R.dimen.upsell_v9_stroke_width)
        // The framed drawable has a stroke of upsell_v9_stroke_width and uses the active frame and
        // box colours. The solid drawable below uses the inactive box colour and the same corners.
        activeBackgroundDrawable = createFramedBackground(
            palette.frameActiveColor,
            corners,
            frameWidth,
            palette.boxBgActiveColor
        )
        inactiveBackgroundDrawable = createSolidBackground(UiColor.SingleColor(palette.boxBgInactiveColor), corners)

        binding.productTitle.setHtml(uiProduct.priceText)
        // A blank priceSubText hides the description. Otherwise its HTML is set and the view is
        // shown, so rebinding can show a description that an earlier bind hid.
        if (uiProduct.priceSubText.isBlank()) {
            binding.productDescription.gone()
        } else {
            binding.productDescription.setHtml(uiProduct.priceSubText)
            binding.productDescription.visible()
        }

        val badgeView = binding.badge
        // A null or blank badge hides the badge view. A non-empty badge gets its own rounded solid
        // background in the palette's badgeActiveColor.
        if (uiProduct.badge.isNullOrBlank()) {
            badgeView.gone()
        } else {
            badgeView.text = uiProduct.badge
            val badgeCorners = badgeView.context.resources.getDimension(R.dimen.upsell_badge_corners)
            badgeView.background =
                createSolidBackground(
                    uiUpsellResource.upsellPalette.badgeActiveColor,
                    Corners(badgeCorners, badgeCorners, badgeCorners, badgeCorners)
                )
            badgeView.visible()
        }
    }

    fun setActiveState(isActive: Boolean) {
        val textProductTitle = binding.productTitle
        // This flag is true only when isActive is false and the title already holds non-blank text
        // from bindResource. The description flag below follows the same rule.
        val inactiveTitle = isActive.not() && textProductTitle.text.isNullOrBlank().not()
        textProductTitle.visible(inactiveTitle)

        val textProductDescription = binding.productDescription
        val inactiveDescription = isActive.not() && textProductDescription.text.isNullOrBlank().not()
        textProductDescription.visible(inactiveDescription)

        if (isActive) {
            background = inactiveBackgroundDrawable
        }
    }

    companion object {
        private const val DEFAULT_STYLE: Int = 0
    }
}
