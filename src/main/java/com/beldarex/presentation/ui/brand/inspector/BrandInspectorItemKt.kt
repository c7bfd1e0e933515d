/*
 * Attaches the inspector overlay to a RecyclerView. It adds a decoration that draws the item and a
 * touch listener that forwards each intercepted event with the current horizontal scroll offset.
 * It returns a handle whose notifyItemChanged rebuilds the item. Each call adds a separate
 * decoration and listener.
 */
@file:JvmName("BrandInspectorItemKt")

package com.beldarex.presentation.ui.brand.inspector

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun <T : View> RecyclerView.attachBrandInspectorItem(
    viewHolder: BrandInspectorItemViewHolder<T>
): BrandInspectorItemInteraction {

    val itemDecorator = BrandInspectorItemDecorator(this, viewHolder)
    addItemDecoration(itemDecorator)

    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {

        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            return itemDecorator.onTouchEvent(event, rv.computeHorizontalScrollOffset())
        }
    })
    return object : BrandInspectorItemInteraction {

        override fun notifyItemChanged() {
            itemDecorator.onDataChanged()
        }
    }
}
