/*
 * Fixed-height error banner that inflates its own layout, shows the text passed to setMessage and
 * forwards close-button taps to onCloseClicked, which is read at tap time and so can be set after
 * construction.
 */
package com.beldarex.presentation.ui.music.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.dimenToPx

class LocalMusicUploadingErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val tvErrorMessageView: TextView

    init {
        inflateView(R.layout.view_local_music_uploading_error, true)
        setBackgroundColor(context.getColor(R.color.core_destructive_action_light))

        // The lookup works only after inflation has attached the layout's children to this view.
        tvErrorMessageView = findViewById(R.id.tv_error_message)
        // As a clickable view, the banner takes the taps that land on it, so they do not reach
        // views beneath it.
        isClickable = true

        findViewById<View>(R.id.btn_error_close).setOnClickListener(SafeClickListener {
            onCloseClicked?.invoke()
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always fixed, whatever the parent requests
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                resources.dimenToPx(56),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setMessage(message: String) {
        tvErrorMessageView.text = message
    }

    /**
     * While this is null, close taps do nothing, because the listener calls it with ?.invoke.
     */
    var onCloseClicked: (() -> Unit)? = null
}
