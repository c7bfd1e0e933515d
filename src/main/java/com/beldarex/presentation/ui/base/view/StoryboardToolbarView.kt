/*
 * Toolbar view that fades in or out and switches its three action controls at the end of the fade.
 * The layout is inflated into this view on construction. Each animation is loaded on first use,
 * with a listener that calls visibility when the animation ends. So showToolbar(true) plays the
 * fade-in and only afterwards applies visible to the add, undo and done controls, while
 * showToolbar(false) applies gone to them once the fade-out finishes.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

class StoryboardToolbarView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    /**
     * Loaded on first use and reused on later calls, so its listener is attached only once.
     */
    private val animationShow: Animation by lazy {
        AnimationUtils
            .loadAnimation(context, R.anim.toolbar_fade_in)
            .apply {
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    // The controls change only after the fade finishes, so the fade-in plays with
                    // them still in their earlier state.
                    override fun onAnimationEnd(animation: Animation?) { visibility(true) }
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )
        }
    }

    private val animationHide: Animation by lazy {
        AnimationUtils
            .loadAnimation(context, R.anim.toolbar_fade_out)
            .apply {
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) { visibility(false) }
                    override fun onAnimationRepeat(animation: Animation?) {}
                }
            )
        }
    }

    init {
        View.inflate(context, R.layout.view_toolbar_storyboard, this)
    }

    /**
     * Callers can also use this directly to switch the controls without any animation; it looks
     * each control up by id on every call.
     */
    fun visibility(visible: Boolean) {
        if (visible) {
            findById<ImageView>(R.id.toolbar_add).visible()
            findById<ImageView>(R.id.toolbar_undo).visible()
            findById<AppCompatTextView>(R.id.toolbar_done).visible()
        } else {
            findById<ImageView>(R.id.toolbar_add).gone()
            findById<ImageView>(R.id.toolbar_undo).gone()
            findById<AppCompatTextView>(R.id.toolbar_done).gone()
        }
    }

    fun showToolbar(show: Boolean) {
        if (show) startAnimation(animationShow) else startAnimation(animationHide)
    }
}
