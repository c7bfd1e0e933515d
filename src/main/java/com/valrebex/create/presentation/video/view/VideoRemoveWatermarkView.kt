/*
 * Inflates the saved-video remove-watermark layout into this frame and looks up its badge text,
 * progress and container views once. They are exposed as internal so other code in the module can
 * use them. setLabelText controls whether the badge is visible and what it says.
 */
package com.valrebex.create.presentation.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.beldarex.presentation.ui.base.view.visible
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Locale

class VideoRemoveWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val watermarkBadgeText: TextView
    internal val progressView: View
    internal val containerView: View

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_saved_video_remove_watermark, this)

        watermarkBadgeText = findViewById(R.id.watermark_badge_text)
        progressView = findViewById(R.id.saved_video_remove_watermark_progress)
        containerView = findViewById(R.id.saved_video_remove_watermark_container)
    }

    /**
     * Set text into badge on saved video. When text is empty, badge doesn't display into view.
     */
    fun setLabelText(text: String?) {
        // A null or empty text hides the badge, while "pro" shows it as "PRO". Locale.ROOT keeps
        // the uppercasing the same whatever the device locale is.
        val showBadge = !text.isNullOrEmpty()
        watermarkBadgeText.visible(showBadge)
        watermarkBadgeText.text = text?.uppercase(Locale.ROOT)
    }

}
