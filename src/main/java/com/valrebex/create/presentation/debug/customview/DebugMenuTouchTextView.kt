package com.valrebex.create.presentation.debug.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import debugmenu.DownloadResult

import kotlin.jvm.JvmOverloads

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import touch.TouchDetector

/**
 * A subclass of [AppCompatTextView] which passes its touch events to a [TouchDetector] and, when
 * the detector fires, posts an event notifying that the debug menu is requested to be shown.
 */
class DebugMenuTouchTextView : AppCompatTextView, KoinComponent {
    private val touchDetector: TouchDetector

    /**
     * Generates the two and three argument constructors Android needs for inflating from layout
     * XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
            : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The detector callback is created here, but showDebugMenuDelegate is only resolved lazily
        // on first use, when the detector fires.
        touchDetector = TouchDetector(context) { showDebugMenuDelegate.offer(true) }
    }

    // ==========================================================================================
    // INTERNALS
    // ==========================================================================================

    private val showDebugMenuDelegate: DownloadResult by inject()

    /**
     * Touch detection for display of Debug menu
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event or one the detector does not consume falls through to normal text view
        // handling, so clicks and selection keep working.
        if (event != null && touchDetector.onTouch(this, event)) {
            return true
        }
        return super.onTouchEvent(event)
    }
}
