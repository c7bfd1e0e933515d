package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.beldarex.presentation.ui.base.dpToPixel

/**
 * The stage toolbar's preview button: a play icon with the video's total duration, or a spinner
 * in place of the icon while the video is being prepared. Disabled, it is dimmed.
 */
class PreviewButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
    private val progress = ProgressBar(context).apply { visibility = GONE }
    private val duration = TextView(context).apply {
        setTextColor(Color.WHITE)
        setPadding(4.dpToPixel(), 0, 0, 0)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        val size = 24.dpToPixel()
        addView(icon, LayoutParams(size, size))
        addView(progress, LayoutParams(size, size))
        addView(duration, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDuration(duration: String) {
        this.duration.text = duration
    }

    fun setLoading(isLoading: Boolean) {
        progress.visibility = if (isLoading) VISIBLE else GONE
        icon.visibility = if (isLoading) GONE else VISIBLE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}
