/*
 * Shows a horizontal color palette with a brand-color slot and keeps the two selections exclusive.
 * A palette click clears the brand flag, recenters the list, refreshes the inspector item, reports
 * analytics and then calls selectColor. Choosing the brand item through the inspector does the
 * reverse: it sets the flag, clears the palette selection and scrolls to the start. selectedColor
 * and getCurrentState both read the shared brandColor flag, so the current choice is decided in
 * one place.
 */
package com.beldarex.presentation.ui.style.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ViewRecyclerHorizontalBinding
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItemInteraction
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItemViewHolder
import com.beldarex.presentation.ui.brand.inspector.OpenBrandListener
import com.beldarex.presentation.ui.brand.inspector.attachBrandInspectorItem
import com.beldarex.presentation.ui.color.view.ColorPaletteAdapter
import com.beldarex.presentation.ui.color.view.ColorPaletteView

internal class ColorsView(
    context: Context,
    colors: List<ColorsModel>,
    currentColor: ColorsModel,
    private val brandColor: BrandValue<ColorsModel>?,
    private val openBrandListener: OpenBrandListener,
    private val selectColor: () -> Unit,
    private val analyticsListener: () -> Unit
) : ConstraintLayout(context), BrandInspectorItemViewHolder<ColorPaletteView> {

    private val paletteAdapter = ColorPaletteAdapter(colors, currentColor) { onColorClicked() }
    val binding: ViewRecyclerHorizontalBinding
    private val interaction: BrandInspectorItemInteraction

    init {
        View.inflate(context, R.layout.view_recycler_horizontal, this)
        binding = ViewRecyclerHorizontalBinding.bind(findViewById(R.id.recycler))

        with(binding.recycler) {
            adapter = paletteAdapter
        }
        interaction = binding.recycler.attachBrandInspectorItem(this@ColorsView)

        // Runs after the adapter is attached, so the palette's current selection is centered
        // without animation.
        scrollToCenter(false)
    }

    val selectedColor: ColorsModel?
        get() = if (brandColor?.isSelected == true) {
            brandColor.value
        } else {
            paletteAdapter.selectedColor
        }

    /**
     * Any null along the way yields false. When the brand flag is set, selectedColor is the brand
     * value itself, so the comparison is against that.
     */
    private fun isBrandColorSelected() = selectedColor?.run {
        brandColor?.value?.let {
            ColorsModel.compare(it, this)
        }
    } ?: false

    private fun onColorClicked() {
        // Clearing the flag first makes selectedColor fall back to the palette before the
        // callbacks below run.
        brandColor?.isSelected = false
        scrollToCenter(true)
        // Lets the brand item redraw for the state that getCurrentState now reports as UNSELECTED.
        interaction.notifyItemChanged()
        analyticsListener.invoke()
        selectColor.invoke()
    }

    private fun scrollToCenter(animated: Boolean, onScrolled: () -> Unit = {}) {
        binding.recycler.smoothScrollToCenter(
            paletteAdapter.selectedPosition,
            animated,
            onScrolled
        )
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup) = ColorPaletteView(parent.context)

    override fun bindItem(item: ColorPaletteView) {
        brandColor?.run {
            item.setBranding(value, true)
        }
    }

    override fun getCurrentState(): BrandInspectorItemViewHolder.State =
        when {
            // With no brand color, the slot is EMPTY whatever the palette holds.
            brandColor == null -> BrandInspectorItemViewHolder.State.EMPTY
            isBrandColorSelected() -> BrandInspectorItemViewHolder.State.SELECTED
            else -> BrandInspectorItemViewHolder.State.UNSELECTED
        }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemSelected() {
        brandColor?.run {
            isSelected = true
            // Dropping the palette selection leaves the brand color as the only chosen value.
            paletteAdapter.selectedColor = null
            paletteAdapter.notifyDataSetChanged()
            binding.recycler.smoothScrollToCenter(0, true)
        }
    }

    override fun openBrand() {
        openBrandListener.openBrand(BrandRequestCode.OPEN_COLORS)
    }
}
