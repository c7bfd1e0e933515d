/*
 * Shows a horizontal font list whose first slot is reserved for the brand font, or for a
 * placeholder when there is none. The adapter calls back into this view for clicks, for opening
 * the brand screen and for the brand slot's state. selectedFont prefers the brand font when its
 * selected flag is set and otherwise uses the adapter's selection. A click recenters the list,
 * reports the font name to analytics and then calls selectFont.
 */
package com.beldarex.presentation.ui.style.view

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ViewRecyclerHorizontalBinding
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.FontType
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItemViewHolder
import com.beldarex.presentation.ui.brand.inspector.OpenBrandListener
import com.beldarex.presentation.ui.textstyle.view.BrandFontDivider
import com.beldarex.presentation.ui.textstyle.view.FontWithBrandAdapter

internal class FontsView(
    context: Context,
    imageLoader: ImageLoader,
    private val fonts: List<FontUIModel>,
    private val brandFont: FontUIModel?,
    private val openBrandListener: OpenBrandListener,
    private val selectFont: () -> Unit,
    private val analyticsListener: (font: String) -> Unit
) : ConstraintLayout(context) {

    // Placeholder shown in the brand slot when there is no brand font
    private val fakeBrandFont by lazy {
        FontUIModel(
            id = "",
            displayName = "",
            thumbUrl = "",
            type = FontType.FONT_BRAND
        )
    }
    /**
     * getFontList runs while this property is being initialized, so fonts, brandFont and the
     * fakeBrandFont delegate declared above must already exist.
     */
    private val fontsAdapter = FontWithBrandAdapter(
        imageLoader,
        getFontList(),
        ::onFontClicked,
        ::openBrand,
        ::getCurrentState
    )
    private val binding: ViewRecyclerHorizontalBinding

    init {
        View.inflate(context, R.layout.view_recycler_horizontal, this)
        binding = ViewRecyclerHorizontalBinding.bind(findViewById(R.id.recycler))

        with(binding.recycler) {
            adapter = fontsAdapter

            addItemDecoration(
                BrandFontDivider(
                    context
                )
            )
        }

        // Positions the list on the initial selection without animation.
        binding.recycler.smoothScrollToCenter(getSelectedPosition(), false)
    }

    internal fun getCurrentState(): BrandInspectorItemViewHolder.State =
        when {
            brandFont == null -> BrandInspectorItemViewHolder.State.EMPTY
            // SELECTED only when the brand font's id matches the id of the adapter's selected
            // font.
            brandFont.isBrandFontSelected() -> BrandInspectorItemViewHolder.State.SELECTED
            else -> BrandInspectorItemViewHolder.State.UNSELECTED
        }

    private fun getFontList(): List<FontUIModel> = prepareFonts()

    /**
     * The adapter reports -1 when nothing is selected, and that case maps to position 0, the brand
     * slot. A selection at position 3 stays 3.
     */
    private fun getSelectedPosition(): Int =
        if (fontsAdapter.getSelectedPosition() != -1) {
            fontsAdapter.getSelectedPosition()
        } else {
            0
        }

    private fun FontUIModel.isBrandFontSelected(): Boolean = this.id == fontsAdapter.getSelectedFont()?.id

    internal fun onFontClicked(font: String) {
        // The adapter's selection is read at click time, so the list scrolls to the font just
        // chosen.
        binding.recycler.smoothScrollToCenter(getSelectedPosition(), true)
        analyticsListener.invoke(font)
        selectFont.invoke()
    }

    internal fun openBrand() {
        openBrandListener.openBrand(BrandRequestCode.OPEN_FONT)
    }

    val selectedFont: FontUIModel?
        get() = if (brandFont?.selected == true) {
            brandFont
        } else {
            fontsAdapter.getSelectedFont()
        }

    fun prepareFonts(): List<FontUIModel> {
        val fonts = mutableListOf<FontUIModel>()
        // The brand slot is always first, so 5 fonts produce 6 items.
        fonts.add(brandFont ?: fakeBrandFont)
        fonts.addAll(this.fonts)
        return fonts
    }
}
