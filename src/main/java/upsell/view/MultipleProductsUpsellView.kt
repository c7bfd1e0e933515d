/*
 * Shows an upsell that lets the user choose between two products with a two-button toggle. The
 * init block inflates a stub layout and caches its child views. onBind styles the frame, toggle
 * buttons, badges and price texts, then selects the first product and registers the toggle
 * listener. Checking a button passes the matching product id to selectResource, and
 * onResourceSelected shows only the chosen product's title, description and badge. currentResource
 * is set in onBind and read by the listener, so onBind must run before any button is checked.
 */
package upsell.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.color
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.vimeocreate.videoeditor.moviemaker.R
import config.UpsellVersion
import app.ui.geometry.Corners
import app.ui.extensions.applyBadgeBackground
import app.ui.extensions.createFramedBackground
import app.ui.extensions.createSolidBackground
import app.ui.extensions.createTextColorStateList
import app.ui.extensions.resolveCtaColor

internal class MultipleProductsUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseUpsellView(context, attrs, R.layout.view_upsell_multiple_products, defStyleAttr) {

    override val subscribeButton: TextView by lazy { findViewById(R.id.subscribe_btn_v6) }

    /**
     * Unlike the lazy view lookups, this is built while the object is constructed, so
     * common_layout_container must already be findable when this initialiser runs.
     */
    override val upsellViewScaleHelper = TextAndMarginScaler(
        findViewById(R.id.common_layout_container),
        UpsellVersion.V5V6
    )

    private val container: ConstraintLayout by lazy { findViewById(R.id.choice_container) }
    private val title1: TextView
    private val title2: TextView
    private val description1: TextView
    private val description2: TextView
    private val badge1: TextView
    private val badge2: TextView
    private val button1: MaterialButton
    private val button2: MaterialButton
    private val toggleGroup: MaterialButtonToggleGroup
    private val backgroundView: View

    /**
     * A ViewStub can be inflated only once, so these non-null fields are assigned a single time
     * here, from the inflated toggle layout rather than from the whole view.
     */
    init {
        val stub = findViewById<ViewStub>(R.id.choice_container_stub)
        stub.layoutResource = R.layout.upsell_replaced_products_toggle
        val inflated = stub.inflate()
        title1 = inflated.findViewById(R.id.text_replaced_product_title_1)
        title2 = inflated.findViewById(R.id.text_replaced_product_title_2)
        description1 = inflated.findViewById(R.id.text_replaced_product_description_1)
        description2 = inflated.findViewById(R.id.text_replaced_product_description_2)
        badge1 = inflated.findViewById(R.id.badge_replaced_product_1)
        badge2 = inflated.findViewById(R.id.badge_replaced_product_2)
        button1 = inflated.findViewById(R.id.button_replaced_product_1)
        button2 = inflated.findViewById(R.id.button_replaced_product_2)
        toggleGroup = inflated.findViewById(R.id.toggle_replaced_products)
        backgroundView = inflated.findViewById(R.id.background_replaced_product)
    }

    /**
     * The frame colour always comes from the first product's CTA colour, whichever product is
     * selected. The same radius is used for all four corners, and the fill comes from the
     * palette's active box colour.
     */
    private fun setContainerBackground(resource: UiUpsellResource) {
        val cornerRadius = context.resources.getDimension(R.dimen.upsell_button_active_button_corner_radius_v6)
        val corners = Corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)

        val strokeWidth = context.resources.getDimension(R.dimen.upsell_v5v6_stroke_width)

        container.background = createFramedBackground(
            frameColor = resolveCtaColor(resource.product.ctaColor, context),
            corners = corners,
            frameWidth = strokeWidth,
            bgColor = resource.upsellPalette.boxBgActiveColor
        )
    }

    /**
     * Read by toggleListener; accessing it before the first onBind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentResource: UiUpsellResource

    override fun onBind(uiUpsellResource: UiUpsellResource) {
        currentResource = uiUpsellResource
        setContainerBackground(uiUpsellResource)

        container.isSelected = true
        // Both buttons share colour state lists keyed on the checked state, so their look follows
        // the toggle group's check state. A null toggle leaves the button text empty.
        with(button1) {
            text = uiUpsellResource.toggle?.text
            setTextColor(getToggleTextColors())
            strokeColor = getToggleBorderColors()
            backgroundTintList = getToggleBackgroundColors()
        }
        with(button2) {
            text = uiUpsellResource.toggle?.secondText
            setTextColor(getToggleTextColors())
            strokeColor = getToggleBorderColors()
            backgroundTintList = getToggleBackgroundColors()
        }

        val colors = createTextColorStateList(uiUpsellResource.upsellPalette)
        badge1.setTextColor(colors)
        badge2.setTextColor(colors)

        title1.setHtml(uiUpsellResource.product.priceText)
        description1.setHtml(uiUpsellResource.product.priceSubText)

        title2.setHtml(uiUpsellResource.secondProduct.priceText)
        description2.setHtml(uiUpsellResource.secondProduct.priceSubText)

        applyBadgeBackground(uiUpsellResource.upsellPalette, badge1, R.dimen.upsell_button_badge_radius)
        applyBadgeBackground(uiUpsellResource.upsellPalette, badge2, R.dimen.upsell_button_badge_radius)

        // These two calls mark the first badge as selected; onResourceSelected below then
        // recomputes both badges for the first product.
        updateBadge(badge1, uiUpsellResource, true)
        updateBadge(badge2, uiUpsellResource, false)

        // onResourceSelected compares this id with product.productId; a match shows the first
        // product's texts.
        onResourceSelected(uiUpsellResource, uiUpsellResource.firstProductId)

        toggleGroup.addOnButtonCheckedListener(toggleListener)
    }

    /**
     * After the base binding, the background is replaced with a solid CTA-coloured shape whose
     * corner radius matches the frame.
     */
    override fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        super.bindSubscribeButton(uiUpsellResource)
        val cornerRadius = context.resources.getDimension(R.dimen.upsell_button_active_button_corner_radius_v6)

        subscribeButton.background = createSolidBackground(
            resolveCtaColor(uiUpsellResource.product.ctaColor, context),
            Corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        )
    }

    override fun onResourceSelected(uiUpsellResource: UiUpsellResource, productId: String?) {
        selectedProductId = productId

        // Any id that differs from the first product's id, including null, selects the second
        // product. For example, secondProduct.productId gives firstId = false, so title2 and
        // description2 become visible and title1 and description1 become invisible.
        val firstId = productId == uiUpsellResource.product.productId

        // Only the texts of the selected product are shown; the other keeps its space.
        val firstVisibility = if (firstId) View.VISIBLE else View.INVISIBLE
        val secondVisibility = if (firstId) View.INVISIBLE else View.VISIBLE

        title1.visibility = firstVisibility
        description1.visibility = firstVisibility
        updateBadge(badge1, uiUpsellResource, isSelected = firstId)

        title2.visibility = secondVisibility
        description2.visibility = secondVisibility
        updateBadge(badge2, uiUpsellResource, isSelected = firstId.not())
    }

    /**
     * The group reports unchecks as well as checks, so only checked events act; ids other than the
     * two buttons are ignored.
     */
    private val toggleListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                if (checkedId == button1.id) {
                    selectResource(currentResource, currentResource.product.productId)
                } else if (checkedId == button2.id) {
                    selectResource(currentResource, currentResource.secondProduct.productId)
                }
            }
        }

    /**
     * ColorStateList uses the first spec that matches, so index 0 in each colour array applies
     * when checked and index 1 otherwise; a negated attribute means that state is absent.
     */
    private val stateList = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_checked)
    )

    fun getToggleBackgroundColors(): ColorStateList = ColorStateList(
        stateList, intArrayOf(
            context.color(R.color.toggle_active_color),
            context.color(R.color.toggle_inactive_color)
        )
    )

    fun getToggleTextColors(): ColorStateList = ColorStateList(
        stateList,
        intArrayOf(
            context.color(R.color.toggle_active_text_color),
            context.color(R.color.toggle_inactive_text_color)
        )
    )

    fun getToggleBorderColors(): ColorStateList = ColorStateList(
        stateList,
        intArrayOf(
            context.color(R.color.toggle_active_border_color),
            context.color(R.color.toggle_inactive_border_color)
        )
    )

    /**
     * The badge is matched to a product by identity with badge1, and any other view is treated as
     * the second product's badge. The text is replaced only when a badge string exists, so a null
     * badge keeps the previous text. visible gets true only when the badge is selected and its
     * text is not blank; a selected badge of "" gets false.
     */
    fun updateBadge(
        view: TextView,
        resource: UiUpsellResource,
        isSelected: Boolean
    ) {
        val isFirstBadge = view == badge1
        view.isSelected = isSelected

        val product = when {
            isFirstBadge -> resource.product
            else -> resource.secondProduct
        }

        product.badge?.let { view.text = it }

        view.visible(isSelected && product.badge.isNullOrBlank().not())
    }

    /**
     * The same flag drives both views in opposite directions: while loading, the subscribe button
     * is passed to invisible and the background view is passed to visible.
     */
    override fun setLoading(loading: Boolean) {
        subscribeButton.invisible(loading)
        backgroundView.visible(loading)
    }
}
