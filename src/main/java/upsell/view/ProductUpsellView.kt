/*
 * Two-product upsell view on the V7 layout. The first product is the subscribe button with a solid
 * background, and the second is a framed button that also uses the palette background color.
 * Binding sets colors, texts and click handlers that report each product's id to the listener.
 * Loading swaps the buttons and subtext for a progress bar.
 */
package upsell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.extensions.createFramedBackground
import app.ui.extensions.createSolidBackground
import app.ui.extensions.resolveCtaColor
import app.ui.geometry.Corners
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.valrebex.create.framework.upsell.domain.model.secondProductId
import com.vimeocreate.videoeditor.moviemaker.R
import config.UpsellVersion

internal class ProductUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUpsellView(context, attrs, R.layout.view_upsell_v7, defStyleAttr) {

    /**
     * A getter rather than a stored value, so every read returns firstProductButton.
     */
    override val subscribeButton: TextView
        get() = firstProductButton

    /**
     * All four corners share the same radius from one dimension resource.
     */
    private val cornerRadii = context.resources.getDimension(R.dimen.upsell_v7v8_corners).let { Corners(it, it, it, it) }

    private val strokeWidth = context.resources.getDimension(R.dimen.upsell_multiple_products_stroke_width)

    private val secondProductButton: TextView = findViewById(R.id.upsell_v7_product_2_button)

    private val firstProductButton: TextView = findViewById(R.id.upsell_v7_product_1_button)

    private val purchaseLoader: ProgressBar = findViewById(R.id.purchase_loader)

    private val firstProductSubtext: TextView = findViewById(R.id.upsell_v7_product_1_subtext)

    private val purchaseInfoContainer: LinearLayout = findViewById(R.id.purchase_info_container)

    /**
     * This scaler is the one BaseUpsellView.onLayout uses for margin and text shrinking.
     */
    override val upsellViewScaleHelper: TextAndMarginScaler =
        TextAndMarginScaler(this, UpsellVersion.V7)

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        purchaseInfoContainer.setBackgroundColor(uiUpsellResource.upsellPalette.bgColor)
        firstProductSubtext.setHtml(uiUpsellResource.product.priceSubText)

        secondProductButton.run {
            // Sends secondProductId, whereas the subscribe button sends firstProductId.
            setOnClickListener(SafeClickListener { listener?.onProductClick(uiUpsellResource.secondProductId) })
            // The text color changes only when the product supplies one; otherwise the layout's
            // color stays.
            uiUpsellResource.secondProduct.ctaTextColor?.run { setTextColor(this) }
            // Framed with strokeWidth, unlike the solid background given to the first product
            // button.
            background =
                createFramedBackground(
                    resolveCtaColor(uiUpsellResource.secondProduct.ctaColor, context),
                    cornerRadii,
                    strokeWidth,
                    uiUpsellResource.upsellPalette.bgColor
                )

            setHtml(uiUpsellResource.secondProduct.priceText)
        }
    }

    override fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        subscribeButton.run {
            setOnClickListener(
                SafeClickListener {
                    listener?.onProductClick(uiUpsellResource.firstProductId)
                }
            )

            uiUpsellResource.product.ctaTextColor?.run { setTextColor(this) }
            background = createSolidBackground(resolveCtaColor(uiUpsellResource.product.ctaColor, context), cornerRadii)
            setHtml(uiUpsellResource.product.priceText)
        }
    }

    /**
     * The loader and the product views toggle oppositely, so only one side is shown at a time.
     */
    override fun setLoading(loading: Boolean) {
        purchaseLoader.visible(loading)

        subscribeButton.invisible(loading)
        secondProductButton.invisible(loading)
        firstProductSubtext.invisible(loading)
    }
}
