package com.beldarex.presentation.ui.timeline.v2.common

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Fixed-size Glide target that forwards each callback to a lambda property, so callers set
 * behavior by assignment instead of subclassing. The start, clear and failure handlers do nothing
 * by default. onResourceReady has no default and must be assigned before Glide delivers a
 * resource; otherwise that delivery throws UninitializedPropertyAccessException.
 */
class CustomTargetBuilder<Y : Any>(width: Int, height: Int) : CustomTarget<Y>(width, height) {

    var onLoadStarted: (Drawable?) -> Unit = { }
    var onLoadCleared: (Drawable?) -> Unit = { }
    var onLoadFailed: (Drawable?) -> Unit = { }
    lateinit var onResourceReady: (Y, Transition<in Y>?) -> Unit

    override fun onLoadStarted(placeholder: Drawable?) {
        onLoadStarted.invoke(placeholder)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        onLoadCleared.invoke(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFailed.invoke(errorDrawable)
    }

    override fun onResourceReady(resource: Y, transition: Transition<in Y>?) {
        onResourceReady.invoke(resource, transition)
    }
}
