/*
 * Lists the sticker text styles in a horizontal strip, marks the one whose name equals the
 * element's current style id, and applies a tapped style to the element. init() builds the adapter
 * from getStickersList() and scrolls the selected item to the center; updateStyle() is the
 * adapter's tap callback.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.base.view.HorizontalMarginItemDecoration
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.textstyle.viewmodel.StickerStyleUIModel
import com.beldarex.presentation.ui.textstyle.viewmodel.toUI
import com.beldarex.presentation.util.views.findById
import org.koin.core.component.get

internal class TextStyleStyleView(context: Context) : BaseInspectorContentView(context) {

    init {
        View.inflate(context, R.layout.view_recycler_horizontal, this)
    }

    private fun getStickersList(): List<StickerStyleUIModel>? {
        // Returns null without viewModelInteraction, which init() turns into an empty list.
        val stickers = viewModelInteraction?.stickersList ?: return null
        return mutableListOf<StickerStyleUIModel>().apply {
            // An item is selected only if its name equals the current style id; with no element
            // none is selected.
            stickers.forEach { model -> add(model.toUI(textStyleElement?.textStyleId?.current == model.name)) }
        }
    }

    override fun init(): TextStyleStyleView {
        val recycler = findById<RecyclerView>(R.id.recycler)
        HorizontalMarginItemDecoration.attach(recycler, 4)
        recycler.adapter =
            StyleAdapter(get(), stickerStyles = getStickersList().orEmpty()) { stickerUi, position ->
                updateStyle(stickerUi, position)
            }
        (recycler.adapter as StyleAdapter).apply {
            // Centers the item marked selected when the list is built.
            recycler.smoothScrollToCenter(this.getSelectedPosition())
        }
        return this
    }

    private fun updateStyle(stickerUi: StickerStyleUIModel, position: Int) {
        textStyleElement?.let { model ->
            model.setStyle(stickerUi)
            // Sets the style first, then triggers a save with the STYLE option, then centers the
            // tapped item.
            model.refreshSticker.value = TextStickerSaveOption.STYLE
        }
        findById<RecyclerView>(R.id.recycler).smoothScrollToCenter(position)
    }

}
