package com.beldarex.presentation.ui.broll.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent

/**
 * The message over the storyboard's scene list: the add-cutaways hint while AddSceneOverlay
 * says so, and for a moment after a cutaway is added, the time left in its scene.
 */
class BRollToastView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val hide = Runnable { isVisible = false }

    fun notifyBRollToast(event: BRollToastEvent) {
        removeCallbacks(hide)
        when (event) {
            is BRollToastEvent.AddSceneOverlay -> {
                setText(R.string.brolls_cta)
                isVisible = event.show
            }
            is BRollToastEvent.OnDropResult -> {
                val result = event.reason as? BRollToastEvent.OnDropResult.DropResult.ReorderBRoll ?: return
                text = resources.getString(R.string.core_broll_added, result.timeLeftInScene)
                isVisible = true
                postDelayed(hide, SHOW_MS)
            }
        }
    }

    private companion object {
        const val SHOW_MS = 2000L
    }
}
