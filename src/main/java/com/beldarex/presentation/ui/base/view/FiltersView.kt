package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A row of filter chips, each known by its tag, after a "clear all" button that shows only while
 * enabled.
 */
class FiltersView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    /** isDefault: the title is the filter's placeholder name, not a chosen value. */
    data class Item(
        val tag: Int,
        val title: String,
        val isDefault: Boolean = true,
        val onClick: () -> Unit
    )

    private val container = FiltersItemContainer(context)
    private val itemViews = mutableMapOf<Int, FiltersItemView>()

    init {
        isHorizontalScrollBarEnabled = false
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setItems(items: List<Item>) {
        container.removeAllViews()
        itemViews.clear()
        items.forEach { item ->
            val view = FiltersItemView(context, item.onClick)
            view.setTitle(item.title, item.isDefault)
            container.addView(view)
            itemViews[item.tag] = view
        }
    }

    fun updateItem(tag: Int, title: String, isDefault: Boolean) {
        itemViews[tag]?.setTitle(title, isDefault)
    }

    fun onClearAllClicked(action: () -> Unit) {
        container.clearButton.setOnClickListener(ClearAllClickListener(action))
    }

    fun setClearAllEnabled(isEnabled: Boolean) {
        container.setClearAllEnabled(isEnabled)
    }
}
