/*
 * Renders an upsell layout with two product buttons and a list of feature rows tinted with the CTA
 * color. onBind rebuilds the feature rows and binds the second button. bindSubscribeButton binds
 * the first button. Both buttons get their look from buildButtonState. bodyViews remembers the
 * lines currently inflated, so rows are rebuilt only when the text changes. setLoading swaps the
 * buttons for a progress loader.
 */
package upsell.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import app.ui.extensions.resolveCtaColor
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.valrebex.create.framework.upsell.domain.model.secondProductId
import com.valrebex.create.framework.upsell.presentation.view.UpsellV8ButtonView
import com.vimeocreate.videoeditor.moviemaker.R
import config.UpsellVersion

class UpsellV8View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUpsellView(context, attrs, R.layout.view_upsell_v8, defStyleAttr) {

    private val purchaseLoader: ProgressBar = findViewById(R.id.purchase_loader)
    private val product1Button: UpsellV8ButtonView = findViewById(R.id.upsell_v8_product_1_button)
    private val product2Button: UpsellV8ButtonView = findViewById(R.id.upsell_v8_product_2_button)
    private val purchaseInfoContainer: LinearLayout = findViewById(R.id.purchase_info_container)

    private val scaleHelper = TextAndMarginScaler(
        findViewById<LinearLayout>(R.id.common_layout_container),
        UpsellVersion.V8
    )

    /**
     * Lines currently shown as rows in purchaseInfoContainer; its size is how many rows to remove
     * on the next rebuild.
     */
    private val bodyViews: ArrayList<String> = ArrayList()

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        // The when has no else branch, so these two cases cover every value resolveCtaColor
        // returns. The green gradient becomes a fixed checkmark color.
        val upsellEnabledColor =
            when (val ctaColor = resolveCtaColor(uiUpsellResource.product.ctaColor, context)) {
                UiColor.UiGradient.Green -> context.getColor(R.color.upsell_8_checkmark_green)
                is UiColor.SingleColor -> ctaColor.value
            }
        // Blank entries are dropped. For example, parsed lines ["A", "", "B"] become ["A", "B"].
        val bodyLines = parseFeatures(uiUpsellResource.body).filter { it.isNotBlank() }.toList()

        // List equality compares elements in order, so binding the same text again leaves the
        // existing rows untouched.
        if (bodyLines != bodyViews) {
            val inflater = LayoutInflater.from(context)

            // Body rows sit after the first child of the container
            bodyViews.forEach { _ ->
                purchaseInfoContainer.removeViewAt(1)
            }
            // One removeViewAt(1) per old line clears exactly the rows added last time and keeps
            // the first child in place.
            bodyViews.clear()
            bodyViews.addAll(bodyLines)

            bodyViews.forEach { line ->
                val featureView = inflater.inflate(
                    R.layout.item_upsell_v8_body,
                    purchaseInfoContainer,
                    false
                ) as EmojiTextView
                featureView.setHtml(line)

                // Only the start drawable is tinted, so the row layout must provide one.
                featureView.compoundDrawablesRelative.first().setTint(upsellEnabledColor)

                // Every row goes in at index 1, so the final order is reversed. For example, lines
                // A, B, C end up as C, B, A after the first child.
                purchaseInfoContainer.addView(featureView, 1)
            }
        }

        // Only the second product is wired here; the first is wired in bindSubscribeButton.
        product2Button.setOnClickListener(
            SafeClickListener {
                listener?.onPurchaseClicked(uiUpsellResource.secondProductId)
            }
        )
        product2Button.bindConfig(
            buildButtonState(uiUpsellResource, isFirstProduct = false)
        )
    }

    override val upsellViewScaleHelper get() = scaleHelper

    /**
     * This layout has no separate subscribe button; both product buttons start the purchase
     * themselves.
     */
    override val subscribeButton: TextView? = null

    override fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        product1Button.setOnClickListener(
            SafeClickListener {
                listener?.onPurchaseClicked(uiUpsellResource.firstProductId)
            }
        )
        product1Button.bindConfig(
            buildButtonState(uiUpsellResource, isFirstProduct = true)
        )
    }

    /**
     * Product data fills badge, price and CTA fields, while the colors come from the resource-wide
     * palette.
     */
    private fun buildButtonState(
        resource: UiUpsellResource,
        isFirstProduct: Boolean
    ): UpsellV8ButtonViewConfig {
        // The cast to UiProduct throws if the chosen product is null, so a second product must
        // exist when isFirstProduct is false.
        val innerProduct = when (isFirstProduct) {
            true -> resource.product
            false -> resource.secondProduct
        } as UiProduct
        // A missing badge becomes an empty string, and a missing CTA text color defaults to white.
        return UpsellV8ButtonViewConfig(
            updatedBadge = innerProduct.badge.orEmpty(),
            updatedPrice = innerProduct.priceText,
            updatedSubText = innerProduct.priceSubText,
            ctaColor = resolveCtaColor(innerProduct.ctaColor, context),
            ctaTextColor = innerProduct.ctaTextColor ?: Color.WHITE,
            bgColor = resource.upsellPalette.bgColor,
            badgeColor = resource.upsellPalette.badgeActiveColor,
            badgeTextColor = resource.upsellPalette.badgeActiveTextColor,
            frameColor = resource.upsellPalette.frameActiveColor,
            boxColor = resource.upsellPalette.boxBgInactiveColor,
        )
    }

    override fun setLoading(isLoading: Boolean) {
        // The loader follows isLoading, and both buttons receive the same flag through invisible.
        purchaseLoader.visible(isLoading)
        product1Button.invisible(isLoading)
        product2Button.invisible(isLoading)
    }
}
