package com.beldarex.presentation.ui.timeline.v2.common

import android.graphics.drawable.Drawable
import k8.c_2
import l8.d_2

/**
 * A target whose callbacks are supplied as lambdas. The start, clear and fail callbacks default to
 * no-ops.
 */
class CustomTargetBuilder<Y : Any>(width: Int, height: Int) : c_2<Y>(width, height) {

    private var onLoadStarted: (Drawable?) -> Unit = { }
    private var onLoadCleared: (Drawable?) -> Unit = { }
    private var onLoadFailed: (Drawable?) -> Unit = { }
    /**
     * Must be set before a resource arrives. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onResourceReady: (Y, d_2<in Y>?) -> Unit

    fun setOnResourceReady(listener: (Y, d_2<in Y>?) -> Unit) {
        onResourceReady = listener
    }

    fun setOnLoadStarted(listener: (Drawable?) -> Unit) {
        onLoadStarted = listener
    }

    fun setOnLoadFailed(listener: (Drawable?) -> Unit) {
        onLoadFailed = listener
    }

    fun setOnLoadCleared(listener: (Drawable?) -> Unit) {
        onLoadCleared = listener
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        onLoadStarted.invoke(placeholder)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        onLoadCleared.invoke(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFailed.invoke(errorDrawable)
    }

    override fun onResourceReady(resource: Y, transition: d_2<in Y>?) {
        onResourceReady.invoke(resource, transition)
    }
}
