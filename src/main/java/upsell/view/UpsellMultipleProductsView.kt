/*
 * Shows two products side by side as selectable cards, fills them from a UiUpsellResource and
 * draws the chosen one with the active frame. The init block inflates the product-list layout into
 * a ViewStub and looks up every card view once. onBind then builds the framed drawables, wires
 * both cards and the subscribe button, and selects the first product. onResourceSelected reads the
 * drawables that onBind creates, so it must not run before the first onBind. setLoading swaps the
 * subscribe button for the two product backgrounds while a load is running.
 */
package upsell.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.valrebex.create.framework.upsell.domain.model.secondProductId
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.geometry.Corners
import app.ui.extensions.applyBadgeBackground
import app.ui.extensions.createFramedBackground
import app.ui.extensions.createSolidBackground
import app.ui.extensions.createTextColorStateList
import app.ui.extensions.resolveCtaColor
import config.UpsellVersion

class UpsellMultipleProductsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseUpsellView(context, attrs, R.layout.view_upsell_multiple_products, defStyle) {

    private val primaryTitle: TextView
    private val secondaryTitle: TextView
    private val primaryDescription: TextView
    private val secondaryDescription: TextView
    private val primaryBackground: View
    private val secondaryBackground: View
    private val primaryContainer: ConstraintLayout
    private val secondaryContainer: ConstraintLayout
    private val primaryBadge: TextView
    private val secondaryBadge: TextView
    /**
     * Looked up lazily in the whole view rather than in the inflated products layout, so the id
     * must exist in the base layout.
     */
    override val subscribeButton: TextView by lazy { findViewById(R.id.subscribe_btn_v5) }

    /**
     * Both drawables are recreated on each onBind; calling onResourceSelected before any bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activeBackgroundDrawable: Drawable
    private lateinit var inactiveBackgroundDrawable: Drawable
    override val upsellViewScaleHelper: TextAndMarginScaler

    init {
        // layoutResource has to be set before inflate(), and a ViewStub can be inflated only once,
        // which is why this runs in init.
        val choiceContainerStub = findViewById<ViewStub>(R.id.choice_container_stub)
        choiceContainerStub.layoutResource = R.layout.upsell_replaced_products_list
        val productsLayout = choiceContainerStub.inflate()
        primaryTitle = productsLayout.findViewById(R.id.text_replaced_product_1_title)
        secondaryTitle = productsLayout.findViewById(R.id.text_replaced_product_2_title)
        primaryDescription =
            productsLayout.findViewById(R.id.text_replaced_product_1_description)
        secondaryDescription =
            productsLayout.findViewById(R.id.text_replaced_product_2_description)
        primaryBackground = productsLayout.findViewById(R.id.background_replaced_product_1)
        secondaryBackground = productsLayout.findViewById(R.id.background_replaced_product_2)
        primaryContainer = productsLayout.findViewById(R.id.container_replaced_product_1)
        secondaryContainer = productsLayout.findViewById(R.id.container_replaced_product_2)
        primaryBadge = productsLayout.findViewById(R.id.badge_replaced_product_1)
        secondaryBadge = productsLayout.findViewById(R.id.badge_replaced_product_2)

        val commonContainer = findViewById<LinearLayout>(R.id.common_layout_container)
        // The scaler works on the shared container with the V5V6 settings.
        upsellViewScaleHelper = TextAndMarginScaler(commonContainer, UpsellVersion.V5V6)
    }

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        val upsellPalette = uiUpsellResource.upsellPalette

        // One dimension is used as the radius for all four corners.
        val corners = context.resources.getDimension(R.dimen.upsell_multiple_products_corners).let {
            Corners(it, it, it, it)
        }
        val strokeWidth = context.resources.getDimension(R.dimen.upsell_v5v6_stroke_width)
        // Active and inactive frames share the same fill, boxBgActiveColor, so the two states
        // differ only in frame colour.
        val color = upsellPalette.boxBgActiveColor
        activeBackgroundDrawable = createFramedBackground(upsellPalette.frameActiveColor, corners, strokeWidth, color)
        inactiveBackgroundDrawable = createFramedBackground(upsellPalette.frameInactiveColor, corners, strokeWidth, color)

        // One state list serves both badges; the isSelected flag set in onResourceSelected picks
        // which colour each badge shows.
        val radioButtonColor = createTextColorStateList(uiUpsellResource.upsellPalette)

        // The listener captures this bound resource, so each rebind replaces it with a click for
        // the new resource.
        primaryContainer.setOnClickListener(SafeClickListener {
            selectResource(uiUpsellResource, uiUpsellResource.firstProductId)
        })
        primaryTitle.setHtml(uiUpsellResource.product.priceText)
        primaryDescription.setHtml(uiUpsellResource.product.priceSubText)
        applyBadgeBackground(uiUpsellResource.upsellPalette, primaryBadge, R.dimen.upsell_badge_corners)
        primaryBadge.setTextColor(radioButtonColor)
        // A null badge leaves the old text in place, but the next line hides the badge in that
        // case.
        uiUpsellResource.product.badge?.let {
            primaryBadge.text = it
        }
        // A blank badge such as "  " also counts as missing and hides the badge.
        primaryBadge.visible(uiUpsellResource.product.badge.isNullOrBlank().not())

        secondaryContainer.setOnClickListener(SafeClickListener {
            selectResource(uiUpsellResource, uiUpsellResource.secondProductId)
        })
        secondaryTitle.setHtml(uiUpsellResource.secondProduct.priceText)
        secondaryDescription.setHtml(uiUpsellResource.secondProduct.priceSubText)
        applyBadgeBackground(uiUpsellResource.upsellPalette, secondaryBadge, R.dimen.button_stroke_width)
        secondaryBadge.setTextColor(radioButtonColor)
        uiUpsellResource.secondProduct.badge?.let {
            secondaryBadge.text = it
        }
        secondaryBadge.visible(uiUpsellResource.secondProduct.badge.isNullOrBlank().not())

        val buttonCorners = context.resources.getDimension(R.dimen.upsell_v5_button_corner_radius)
            .let { Corners(it, it, it, it) }
        // The call-to-action colour comes from the first product only, even when the second is
        // selected.
        subscribeButton.background = createSolidBackground(
            resolveCtaColor(uiUpsellResource.product.ctaColor, context),
            buttonCorners
        )
        // Every bind resets the selection to the first product.
        onResourceSelected(uiUpsellResource, uiUpsellResource.firstProductId)
    }

    /**
     * Selection is binary: any id that differs from firstProductId, including null or an unknown
     * id, activates the second card. For example, productId null with firstProductId "a" selects
     * the second card, while null with a null firstProductId selects the first.
     */
    override fun onResourceSelected(uiUpsellResource: UiUpsellResource, productId: String?) {
        selectedProductId = productId
        val isSelectedPrimary = selectedProductId == uiUpsellResource.firstProductId
        primaryContainer.background = if (isSelectedPrimary) {
            activeBackgroundDrawable
        } else {
            inactiveBackgroundDrawable
        }
        primaryBadge.isSelected = isSelectedPrimary

        val isSelectedSecondary = isSelectedPrimary.not()
        secondaryContainer.background = if (isSelectedSecondary) {
            activeBackgroundDrawable
        } else {
            inactiveBackgroundDrawable
        }
        secondaryBadge.isSelected = isSelectedSecondary
    }

    /**
     * While loading, the subscribe button is hidden and both product backgrounds are shown; when
     * loading ends this is reversed.
     */
    override fun setLoading(isLoading: Boolean) {
        subscribeButton.invisible(isLoading)
        primaryBackground.visible(isLoading)
        secondaryBackground.visible(isLoading)
    }
}
