/*
 * A card holding up to three stacked children: an add-state view, the brand item view and an
 * edit-state view. Which of them are visible depends on the State passed to setState. setItem
 * swaps in a new brand view between the two state views and gives every child the size from the
 * layout params. setLayoutParams applies that size again. setState also sets isSelected, which
 * BrandInspectorItemDecorator reads to decide the vertical position of the overlay, so setState
 * must run after setItem.
 */
package com.beldarex.presentation.ui.brand.inspector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setVectorTint
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.color.view.ColorPaletteView

/**
 * This class is in charge of representing an item with 4 different states:
 * - Empty state -> add icon,
 * - Unselected state -> shows the item with its values,
 * - Selected state -> shows the item with its values & an edit icon,
 * - Unsupported state -> shows the item with its values & an edit icon.
 */
class BrandInspectorItemContainer : OutsideBorderCardView {

    /**
     * Both state views are inflated once in the constructor and survive every setItem, which
     * re-adds them after clearing.
     */
    private val stateAdd: View
    private val stateEdit: View
    /**
     * Null until setItem is called; until then setState only toggles the two state views.
     */
    private var brandView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Software rendering is applied to the whole card and its children.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val inflater: LayoutInflater = LayoutInflater.from(context)
        stateAdd = inflater.inflate(R.layout.view_brand_inspector_item_add, this, false)
        stateEdit = inflater.inflate(R.layout.view_brand_inspector_item_edit, this, false)

        addStateViews()
    }

    private fun addStateViews() {
        stateAdd.gone()
        stateEdit.gone()

        addView(stateAdd)
        addView(stateEdit)
    }

    /**
     * Measures each child with EXACTLY specs and lays it out at the card's origin, so all children
     * overlap; layoutParams must already be set when this runs.
     */
    private fun applySize() {
        val width = layoutParams.width
        val height = layoutParams.width
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        children.forEach { view ->
            view.measure(widthSpec, heightSpec)
            view.layout(0, 0, width, height)
        }
    }

    /**
     * The border colour changes only for a ColorPaletteView; any other view keeps whatever border
     * colour was set before.
     */
    private fun handleBorderColor(brandView: View) {
        if (brandView is ColorPaletteView) {
            setBorderColor(
                ContextCompat.getColor(
                    context,
                    R.color.core_black_10
                )
            )
        }
    }

    fun setItem(brandView: View) {
        handleBorderColor(brandView)
        // Clearing first and then re-adding the state views puts stateAdd at index 0 and stateEdit
        // at index 1, so inserting the brand view at index 1 yields add, brand, edit, and the edit
        // view draws on top.
        removeAllViews()
        addStateViews()

        // The new view starts hidden; a following setState decides whether it shows.
        brandView.gone()
        this.brandView = brandView
        addView(brandView, 1)
        applySize()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        applySize()
    }

    fun setState(state: BrandInspectorItemViewHolder.State) = when (state) {
        BrandInspectorItemViewHolder.State.EMPTY -> {
            isSelected = false

            stateAdd.visible()
            brandView?.gone()
            stateEdit.gone()
        }
        BrandInspectorItemViewHolder.State.UNSELECTED -> {
            isSelected = false

            stateAdd.gone()
            brandView?.setVectorTint(R.attr.color_black)
            brandView?.visible()
            stateEdit.gone()
        }
        BrandInspectorItemViewHolder.State.SELECTED -> {
            // Only SELECTED and UNSELECTED change the tint, so UNSUPPORTED keeps the tint left by
            // the previous state.
            isSelected = true

            stateAdd.gone()
            brandView?.setVectorTint(R.attr.color_secondary_2)
            if (brandView == null) {
                stateEdit.visible()
            } else {
                brandView?.visible()
                stateEdit.visible()
            }
        }
        // Shows the edit view over the brand view just like SELECTED, but leaves isSelected false
        // and the tint untouched.
        BrandInspectorItemViewHolder.State.UNSUPPORTED -> {
            isSelected = false

            stateAdd.gone()
            if (brandView == null) {
                stateEdit.visible()
            } else {
                brandView?.visible()
                stateEdit.visible()
            }
        }
    }
}
