/*
 * Shows one step of a rendering progress screen: a title, a message, an optional short message and
 * logos in an ImageSwitcher that crossfades between them. Five fixed Step values hold the string
 * and image resource ids, and bind copies whichever Step is in currentStep into the views inflated
 * from view_rendering. The updateStepTask runnable calls bind and then reposts itself every 3000
 * ms, so a step with several logos advances one logo per tick. Detaching from the window removes
 * the pending post.
 */
package com.beldarex.presentation.ui.creation.rendering.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageSwitcher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.RenderingViewResources
import com.beldarex.presentation.util.views.findById

class RenderingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private companion object

    private val resources = RenderingViewResources()

    /**
     * Step shown on each tick; while it is null, bind returns without touching any view.
     */
    private var currentStep: Step? = null

    private val stepUploading = Step(
        R.string.core_rendering_preview_step_uploading_title,
        resources.uploadingImages,
        R.string.core_rendering_preview_step_uploading_message,
    )

    private val stepAnalyzing = Step(
        R.string.core_rendering_preview_step_analyzing_title,
        resources.analyzingImages,
        R.string.core_rendering_preview_step_analyzing_message,
        R.string.core_uploads_rendering_preview_step_analyzing_message_short
    )

    private val stepRendering = Step(
        R.string.core_rendering_preview_step_rendering_title,
        resources.determiningImages,
        R.string.core_rendering_preview_step_rendering_message,
        R.string.core_rendering_preview_step_rendering_message_short
    )

    private val stepWrappingUp = Step(
        R.string.core_rendering_preview_step_wrapping_up_title,
        resources.wrappingUpImages,
        R.string.core_rendering_preview_step_wrapping_up_message,
        R.string.core_uploads_rendering_preview_step_rendering_message_short
    )

    private val stepReady = Step(
        R.string.core_rendering_preview_step_ready_title,
        resources.readyImages,
        R.string.core_rendering_preview_step_ready_message
    )

    /**
     * Runs bind and then schedules itself again, which gives a repeating 3 s loop until the
     * callback is removed.
     */
    private val updateStepTask = Runnable {
        bind()
        requestInvalidateSteps()
    }

    private fun bind() {
        val step = currentStep ?: return
        findById<AppCompatTextView>(R.id.tvTitle).setText(step.titleResId)
        initLogos(step)
        findById<AppCompatTextView>(R.id.tvMessage).setText(step.messageResId)
        // Only the analyzing step delays its short message, setting it 15000 ms after this bind;
        // any other step sets it at once, or clears it with null when the step has none.
        if (step == stepAnalyzing && step.messageShortResId != null) {
            Handler().postDelayed(
                { findById<AppCompatTextView>(R.id.tvMessageShort).setText(step.messageShortResId!!) },
                15000
            )
        } else {
            if (step.messageShortResId != null) {
                findById<AppCompatTextView>(R.id.tvMessageShort)
                    .setText(step.messageShortResId!!)
            } else {
                findById<AppCompatTextView>(R.id.tvMessageShort).setText(null)
            }
        }
    }

    private fun initLogos(step: Step) {
        val ivLogos = findById<ImageSwitcher>(R.id.logos)
        // The switcher's tag records which Step its children were built for, and Step is a plain
        // class, so this matches the same instance only. When the same step is bound again, the
        // switcher just advances, and ViewAnimator wraps from the last child back to the first.
        if (ivLogos.tag == step) {
            if (step.logoResIds.size > 1) {
                findById<ImageSwitcher>(R.id.logos).showNext()
            }
            return
        }

        // For a new step, tag the switcher, drop the previous step's images, and add one full-size
        // image view per logo id in list order.
        ivLogos.setTag(step)
        findById<ImageSwitcher>(R.id.logos).removeAllViews()
        for (logo in step.logoResIds) {
            AppCompatImageView(context).also {
                it.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.setImageResource(logo)
            }.let {
                findById<ImageSwitcher>(R.id.logos).addView(it)
            }
        }
    }

    private fun requestInvalidateSteps() {
        // Removing first leaves at most one pending post of the task on this view's queue.
        removeCallbacks(updateStepTask)
        postDelayed(updateStepTask, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the 3 s loop so the runnable stops binding once the view has left the window.
        removeCallbacks(updateStepTask)
    }

    init {
        inflate(context, R.layout.view_rendering, this)
        // A 500 ms fade-in and fade-out turn each logo switch into a crossfade.
        findById<ImageSwitcher>(R.id.logos).apply {
            setInAnimation(AlphaAnimation(0f, 1f).apply {
                duration = 500
            })
        }
        findById<ImageSwitcher>(R.id.logos).apply {
            setOutAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 500
            })
        }
    }

    class Step(
        val titleResId: Int,
        val logoResIds: List<Int>,
        val messageResId: Int,
        val messageShortResId: Int? = null
    )
}
