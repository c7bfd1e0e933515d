/*
 * Shows a palette for choosing the background color of the currently selected image or video
 * element. init() reads that element's current color, builds the swatch list from the branding
 * colors followed by the crayon colors, attaches the adapter and jumps to the selected swatch
 * without animation. A tapped swatch is written as "#RRGGBB" onto the local element model and
 * passed to viewModelInteraction, then the list scrolls smoothly to the selection. Because adapter
 * is lateinit, init() must run before any click, pickColor or smoothScroll call.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.textstyle.view.ColorsDivider
import com.beldarex.presentation.ui.textstyle.view.TextStickerColorItem
import com.beldarex.presentation.ui.textstyle.view.TextStyleColorsAdapter
import com.beldarex.presentation.util.views.findById

class MediaBackgroundColorView(context : Context) : BaseInspectorContentView(context) {

    private lateinit var adapter : TextStyleColorsAdapter
    /**
     * ARGB int of the chosen swatch; it stays 0 (transparent black) when init() finds no element.
     */
    private var bgColor = 0

    init {
        inflate(context, R.layout.view_text_style_color, this)
    }

    override fun init() : BaseInspectorContentView {
        // With no element, bgColor keeps its earlier value instead of falling back to black.
        if (viewModelInteraction?.hasElement() == true) {
            bgColor =
                when (currentElement?.type) {
                    // A missing element or a missing color string falls back to opaque black.
                    CompositionType.IMAGE_ELEMENT ->
                        imageElement?.bgColor?.toColor() ?: Color.BLACK
                    CompositionType.VIDEO_ELEMENT ->
                        videoElement?.bgColor?.toColor() ?: Color.BLACK
                    else -> Color.BLACK
                }
        }

        // Order is fixed: primary, secondary and default branding colors first, then crayons;
        // duplicates are kept.
        val colors = mutableListOf<TextStickerColorItem>()
        val brandingColors = viewModelInteraction?.brandingColors
        brandingColors?.let { colorsModel ->
            colors.addAll(listOf(
                TextStickerColorItem(colorsModel.primaryColor.toColor()),
                TextStickerColorItem(colorsModel.secondaryColor.toColor()),
                TextStickerColorItem(colorsModel.defaultColor.toColor())
            ))
        }
        viewModelInteraction?.colorCrayonsList?.forEach {
            colors.add(TextStickerColorItem(it.toColor()))
        }

        // The initial selection is built without the second flag that pickColor passes.
        adapter =
            TextStyleColorsAdapter(
                selectedColorItem = TextStickerColorItem(bgColor),
                colors = colors,
                clickListener = ::onColorClicked
            )

        findById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findById<RecyclerView>(R.id.recyclerView).addItemDecoration(ColorsDivider(context))
        // Marks bgColor as selected and scrolls to it without animation.
        pickColor(false)
        return this
    }

    private fun onColorClicked(colorItem : TextStickerColorItem) {
        if (viewModelInteraction?.hasElement() == true) {
            when (currentElement?.type) {
                CompositionType.IMAGE_ELEMENT -> {
                    // The local model is updated as well, so a later init() reads the new color;
                    // e.g. 0xFFFF0000 becomes "#FF0000".
                    imageElement?.bgColor = colorItem.color.toHexString()
                    imageElement?.let { imageElement ->
                        viewModelInteraction?.changeImageElementBgColor(
                            imageElement.id,
                            colorItem.color.toHexString()
                        )
                    }
                }
                CompositionType.VIDEO_ELEMENT -> {
                    videoElement?.bgColor = colorItem.color.toHexString()
                    videoElement?.let { videoElement ->
                        viewModelInteraction?.changeVideoElementBgColor(
                            videoElement.id,
                            colorItem.color.toHexString()
                        )
                    }
                }
                else -> {}
            }
            // Only reached when an element exists, so bgColor tracks the last color actually
            // applied.
            bgColor = colorItem.color
            // Scrolls to whatever position the adapter reports as selected; pickColor is not
            // called here.
            smoothScroll(true)
        }
    }

    private fun pickColor(animate : Boolean, onScrolled : () -> Unit = {}) {
        // getSelectedPosition in smoothScroll relies on this item being set first.
        adapter.selectedColorItem = TextStickerColorItem(bgColor, true)
        smoothScroll(animate, onScrolled)
    }

    private fun smoothScroll(animate : Boolean, onScrolled : () -> Unit = {}) {
        findById<RecyclerView>(R.id.recyclerView).smoothScrollToCenter(adapter.getSelectedPosition(),
            animate, onScrolled = onScrolled)
    }

    // Formats the RGB part of a color as "#RRGGBB", dropping alpha.
    private fun Int.toHexString() : String = String.format("#%06X",
        0xFFFFFF and this)


    /**
     * Read from viewModelInteraction on every access, never cached.
     */
    private val currentElement : StickerUIModel?
        get() = viewModelInteraction?.currentElement
}
