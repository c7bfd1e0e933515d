/*
 * Single-product upsell variant on the view_upsell_v10 layout. onBind builds two rounded container
 * backgrounds from the palette, a framed active one and a solid inactive one, and fills the trial
 * and price texts. setLoading then swaps between those backgrounds, so onBind must run first or
 * reading the lateinit fields throws. bindSubscribeButton styles the call-to-action button and
 * reports the selected product when it is clicked. setBody either shows the subtext or hides the
 * whole view.
 */
package upsell.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.geometry.Corners
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.extensions.createFramedBackground
import app.ui.extensions.createSolidBackground
import app.ui.extensions.resolveCtaColor

internal class UpsellV10ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUpsellView2(context, attrs, R.layout.view_upsell_v10, defStyleAttr) {

    override val subscribeButton: Button = findViewById(R.id.upsell_v10_subscribe_button)
    override val purchaseImage: ImageView = findViewById(R.id.purchase_image)
    private val trialText: TextView = findViewById(R.id.upsell_v10_trial)
    private val priceText: TextView = findViewById(R.id.upsell_v10_price)
    private val subtextText: TextView = findViewById(R.id.upsell_v10_subtext)
    private val productContainer: LinearLayoutCompat =
        findViewById(R.id.upsell_v10_product_container)

    /**
     * Assigned only in onBind.
     */
    private lateinit var activeContainerBackground: Drawable
    private lateinit var loadingContainerBackground: Drawable

    override fun setPriceText(priceMonth: String) {
        // ignored for this variation
    }

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        // All four corners use the same radius from one dimension resource.
        val containerCorners = with(context.resources.getDimension(R.dimen.upsell_v10_corners)) { Corners(this, this, this, this) }
        val strokeWeight = context.resources.getDimension(R.dimen.upsell_v9_stroke_width)
        activeContainerBackground = createFramedBackground(
            frameColor = uiUpsellResource.upsellPalette.frameActiveColor,
            corners = containerCorners,
            frameWidth = strokeWeight,
            bgColor = uiUpsellResource.upsellPalette.boxBgActiveColor
        )
        // The loading state uses a solid background in the inactive box color with no frame.
        loadingContainerBackground = uiUpsellResource.upsellPalette.let {
            createSolidBackground(color = UiColor.SingleColor(it.boxBgInactiveColor), corners = containerCorners)
        }

        val upsellResource = uiUpsellResource.product
        val priceTitle = upsellResource.priceTitle
        // When the title is null or blank the trial line is hidden; otherwise it is filled as
        // HTML.
        if (priceTitle.isNullOrBlank()) {
            trialText.gone()
        } else {
            trialText.setHtml(priceTitle)
        }
        priceText.setHtml(upsellResource.priceText)
    }

    override fun setBody(description: String) {
        if (description.isBlank()) {
            // This hides the whole view, not just the subtext line.
            gone()
        } else {
            subtextText.setHtml(description)
            visible()
        }
    }

    override fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        val button = subscribeButton
        val upsellResource = uiUpsellResource.product
        // selectedProductId is read when the click happens, not when the button is bound.
        button.setOnClickListener(SafeClickListener {
            listener?.onSubscribeClicked(selectedProductId)
        })

        val bgUiColor = upsellResource.ctaColor
        // The button uses the same corner radius resource as the product container.
        val corners = with(button.context.resources.getDimension(R.dimen.upsell_v10_corners)) { Corners(this, this) }
        button.background = createSolidBackground(resolveCtaColor(bgUiColor, button.context), corners)

        button.setHtml(upsellResource.ctaText)
        // The text color is changed only when one is given; otherwise the layout's color stays.
        upsellResource.ctaTextColor?.let { button.setTextColor(it) }
    }

    override fun setLoading(loading: Boolean) {
        trialText.invisible(loading)
        // Swaps between the backgrounds built in onBind.
        productContainer.background =
            if (loading) loadingContainerBackground else activeContainerBackground
    }
}
