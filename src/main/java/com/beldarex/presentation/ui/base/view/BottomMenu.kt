package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.beldarex.presentation.R

/**
 * Inspector menu: a row of icon items (or rows of [columns] items), rebuilt by [build] from the
 * items added since the last build.
 */
class BottomMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    sealed interface Element

    object Divider : Element

    class Item(
        @StringRes val title: Int?,
        @DrawableRes val icon: Int,
        val isEnabled: Boolean = true,
        val isSelected: Boolean = false,
        val onClick: () -> Unit
    ) : Element

    private val elements = mutableListOf<Element>()

    @LayoutRes
    private var layoutResId: Int = R.layout.item_scene_inspector

    private var dividerModifier: View.() -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun addItem(item: Item) {
        elements += item
    }

    fun addAll(items: List<Element>) {
        elements += items
    }

    fun useLayout(@LayoutRes layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    fun useDividerModifier(modifier: View.() -> Unit) {
        dividerModifier = modifier
    }

    /**
     * Replaces the shown items with the ones added since the last build. With [itemsFit] the items
     * share the row width equally; [columns] > 0 breaks the items into rows of that many.
     */
    fun build(itemsFit: Boolean = true, columns: Int = 0) {
        removeAllViews()
        var row: LinearLayout? = null
        var inRow = 0
        for (element in elements) {
            when (element) {
                is Divider -> {
                    addView(View(context).apply(dividerModifier), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                    row = null
                }
                is Item -> {
                    if (row == null || (columns > 0 && inRow == columns)) {
                        row = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
                        inRow = 0
                    }
                    val params = if (itemsFit || columns > 0) {
                        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    } else {
                        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    }
                    row.addView(itemView(element, row), params)
                    inRow++
                }
            }
        }
        elements.clear()
    }

    private fun itemView(item: Item, parent: LinearLayout): View =
        LayoutInflater.from(context).inflate(layoutResId, parent, false).apply {
            findViewById<ImageView>(R.id.icon)?.setImageResource(item.icon)
            findViewById<TextView>(R.id.title)?.let { title ->
                if (item.title != null) title.setText(item.title) else title.visibility = View.GONE
            }
            isEnabled = item.isEnabled
            isSelected = item.isSelected
            alpha = if (item.isEnabled) 1f else 0.4f
            if (item.isEnabled) setOnClickListener { item.onClick() }
        }
}
