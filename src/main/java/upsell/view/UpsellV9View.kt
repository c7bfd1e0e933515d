/*
 * Renders an upsell layout with two selectable product cards and one subscribe button. Tapping a
 * card changes selectedProductId, which is held outside this class. updateSelection then redraws
 * the trial text and marks the chosen card with the active background. The subscribe button buys
 * whichever product is selected at click time. The last bound resource is kept so setLoading can
 * redraw the selection after loading ends.
 */
package upsell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import app.ui.geometry.Corners
import app.ui.extensions.createSolidBackground
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.findProductById
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.valrebex.create.framework.upsell.domain.model.secondProductId
import com.valrebex.create.framework.upsell.presentation.view.UpsellV9ProductView
import com.vimeocreate.videoeditor.moviemaker.R
import config.UpsellVersion

class UpsellV9View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUpsellView(context, attrs, R.layout.view_upsell_v9, defStyleAttr) {

    private val product1View: UpsellV9ProductView = findViewById(R.id.upsell_v9_product_1)
    private val product2View: UpsellV9ProductView = findViewById(R.id.upsell_v9_product_2)

    private val trialText: TextView = findViewById(R.id.upsell_v9_trial)
    private val subtextView: TextView = findViewById(R.id.upsell_v9_subtext)

    override val subscribeButton: Button = findViewById(R.id.upsell_v9_subscribe_button)

    /**
     * Null until onBind runs; read only by setLoading.
     */
    private var upsellResource: UiUpsellResource? = null

    override val upsellViewScaleHelper = TextAndMarginScaler(this, UpsellVersion.V9)

    /**
     * A blank description removes the subtext with gone, so it takes no space.
     */
    override fun setBody(description: String) {
        if (description.isBlank()) {
            subtextView.gone()
        } else {
            subtextView.setHtml(description)
            subtextView.visible()
        }
    }

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        upsellResource = uiUpsellResource
        product1View.bindResource(uiUpsellResource, isPrimary = true)
        product1View.setOnClickListener(
            SafeClickListener { onResourceSelected(uiUpsellResource, uiUpsellResource.firstProductId) }
        )
        product2View.bindResource(uiUpsellResource, isPrimary = false)
        product2View.setOnClickListener(
            SafeClickListener { onResourceSelected(uiUpsellResource, uiUpsellResource.secondProductId) }
        )
        // Draws the initial state from whatever selectedProductId already holds.
        updateSelection(uiUpsellResource)
    }

    override fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        val innerProduct = uiUpsellResource.product

        subscribeButton.setOnClickListener(
            SafeClickListener {
                // The id is read when the click happens, so it reflects the latest card selection.
                listener?.onPurchaseClicked(this.selectedProductId)
            }
        )

        // Without a product ctaColor, the button falls back to the accent color.
        val background = innerProduct.ctaColor
            ?: UiColor.SingleColor(subscribeButton.context.getColor(R.color.color_accent))

        // A single dimension value is used as the radius of all four corners.
        val corners = subscribeButton.context.resources
            .getDimension(R.dimen.upsell_v9_subscribe_btn_corners)
            .let { Corners(it, it, it, it) }
        subscribeButton.background = createSolidBackground(background, corners)
        subscribeButton.setHtml(innerProduct.ctaText)

        // The text color is changed only when the product supplies one; otherwise the layout's
        // color stays.
        innerProduct.ctaTextColor?.let {
            subscribeButton.setTextColor(it)
        }
    }

    override fun onResourceSelected(uiUpsellResource: UiUpsellResource, productId: String?) {
        // Tapping the already selected card returns early and skips the redraw.
        if (selectedProductId == productId) return
        selectedProductId = productId
        updateSelection(uiUpsellResource)
    }

    private fun updateSelection(uiUpsellResource: UiUpsellResource?) {
        // A null resource, or an id no product matches, yields null, and the trial text turns
        // invisible.
        val selectedDescription =
            uiUpsellResource?.findProductById(selectedProductId)?.priceTitle
        if (selectedDescription.isNullOrBlank()) {
            trialText.invisible()
        } else {
            trialText.setHtml(selectedDescription)
            trialText.visible()
        }

        // Plain equality is used here. With a null resource and a null selectedProductId, both
        // sides are null, so this and the next check are both true.
        val firstIsEnabled = selectedProductId == uiUpsellResource?.firstProductId
        product1View.background = when (firstIsEnabled) {
            true -> product1View.activeBackgroundDrawable
            false -> product1View.inactiveBackgroundDrawable
        }

        val secondIsEnabled = selectedProductId == uiUpsellResource?.secondProductId
        product2View.background = when (secondIsEnabled) {
            true -> product2View.activeBackgroundDrawable
            false -> product2View.inactiveBackgroundDrawable
        }
    }

    override fun setLoading(isLoading: Boolean) {
        product1View.setActiveState(isLoading)
        product2View.setActiveState(isLoading)
        // When loading finishes, the stored resource is used to redraw the card backgrounds and
        // trial text for the current selection.
        if (!isLoading) {
            updateSelection(upsellResource)
        }
    }
}
