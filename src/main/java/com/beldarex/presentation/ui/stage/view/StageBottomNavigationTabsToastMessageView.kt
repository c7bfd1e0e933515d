/*
 * Shows a short text message that fades in, stays for a while and fades out again. The public show
 * calls set the text on a child view found in onFinishInflate, so they must not run before
 * inflation.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.visible

internal class StageBottomNavigationTabsToastMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val animationDurationShort = 500L
    /**
     * Counted from the start of the fade-in, so the message is fully opaque for about 2500 ms
     * before its 500 ms fade-out.
     */
    private val showingTime = 3000L
    private lateinit var toastTextView: TextView

    private fun hideAnimated() {
        animate()
            .alpha(0F)
            .setDuration(animationDurationShort)
            .withEndAction { visible(false) }
            .start()
    }

    // Fades the toast in after a short delay, then hides it once the showing time has passed.
    private fun show() {
        postDelayed({
            showAnimated()
            postDelayed({ hideAnimated() }, showingTime)
        }, animationDurationShort)
    }

    private fun showAnimated() {
        // Resetting alpha first makes the fade-in start from transparent, even after an earlier
        // hide.
        alpha = 0F
        visible(true)
        animate()
            .alpha(1F)
            .setDuration(animationDurationShort)
            .start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.toastTextView = findViewById(R.id.stage_bottom_toast_text_view)
    }

    fun showMusicToast() {
        toastTextView.setText(R.string.core_stage_bottom_action_toast_music)
        show()
    }

    fun showStyleToast() {
        toastTextView.setText(R.string.core_stage_bottom_action_toast_style)
        show()
    }
}
