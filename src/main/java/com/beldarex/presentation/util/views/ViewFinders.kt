/*
 * Generic findById extensions for an activity (rooted at its content frame), a view, a fragment's
 * view and a view holder's item view, each passing the root and id to ViewCacheUtil.findCachedView
 * and casting the result unchecked to the caller's type.
 */
package com.beldarex.presentation.util.views

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView.ViewHolder

fun <T : View> Activity.findById(@IdRes id: Int): T {
    return ViewCacheUtil.findCachedView(findViewById<View>(android.R.id.content), id) as T
}

fun <T : View> View.findById(@IdRes id: Int): T {
    return ViewCacheUtil.findCachedView(this, id) as T
}

fun <T : View> Fragment.findById(@IdRes id: Int): T {
    return ViewCacheUtil.findCachedView(view, id) as T
}

fun <T : View> ViewHolder.findById(@IdRes id: Int): T {
    return ViewCacheUtil.findCachedView(itemView, id) as T
}
