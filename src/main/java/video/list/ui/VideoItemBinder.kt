/*
 * Fills a video list item binding from a UiVideo, setting the title, upgrade button, optional
 * duration, description and status texts, and the thumbnail. Optional fields are only touched when
 * their value is non-null, so otherwise they keep whatever state the layout or an earlier bind
 * left. The thumbnail loads through Glide with a corner-radius transformation. Its callback
 * receives a size, then resizes the thumbnail frame and sets up the watermark overlay inside the
 * watermark view's coroutine scope.
 */
package video.list.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.thumbnail.ThumbnailImageTransformation
import app.ui.binding.VideoItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beldarex.presentation.ui.base.view.visible
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.launch
import ui.video.UiVideo

fun VideoItemBinding.bindVideoItem(
    video: UiVideo,
    progressView: TextView?,
) {
    // Name
    titleText.text = video.formattedName

    // Upgrade button
    videoUpgradeButton.visibility = if (video.requiresUpgrade) View.VISIBLE else View.GONE

    // Duration
    video.formattedDuration?.let {
        videoDuration.visible()
        videoDuration.text = it
    }

    // Description
    video.formattedDescription?.let {
        videoSubtitle.visible()
        videoSubtitle.text = it
    }

    // Status
    video.formattedStatus?.let {
        progressView?.visible()
        progressView?.text = it
    }

    // Copied to a local so the null check below smart-casts it for Glide.
    val thumbnailUrl = video.thumbnailUrl
    // With no URL, only the static placeholder drawable is shown, and the frame size and watermark
    // are left untouched.
    if (thumbnailUrl == null) {
        videoThumb.setImageResource(R.drawable.bg_my_videos_thumbnail)
    } else {
        val thumbCornerRadius = videoThumb.resources
            .getDimension(R.dimen.video_list_video_holder_radius)
            .toInt()

        // The transformation hands the computed size to this callback. The frame resizing and
        // watermark setup depend on that size, so they run from here and not during the bind.
        val transformation = ThumbnailImageTransformation(
            cornerRadius = thumbCornerRadius,
            video = video,
        ) { size ->
            // Skip the update when the view is detached or its activity is going away
            watermark.scope.launch {
                val context = watermark.context ?: return@launch
                val activity = context as? Activity
                if (activity?.isFinishing == true || activity?.isDestroyed == true) return@launch
                // Assigning the modified params back through the setter makes the frame adopt the
                // new width and height.
                val currentLayoutParams = videoThumbFrame.layoutParams as ConstraintLayout.LayoutParams
                val updatedLayoutParams = currentLayoutParams?.let {
                    it.width = size.width
                    it.height = size.height
                    it
                }
                videoThumbFrame.layoutParams = updatedLayoutParams

                // Hidden when the video has no watermark, so a reused item does not show an
                // earlier video's overlay.
                watermark.visibility = if (video.watermark == null) View.GONE else View.VISIBLE
                video.watermark?.let { watermarkModel ->
                    val orientation = video.thumbnailOrientation
                    watermark.watermarkModel = watermarkModel
                    watermark.orientation = orientation

                    // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
                    // parsable color string.
                    val parsedColor = Color.parseColor(watermarkModel.backgroundColor)
                    // backgroundAlpha is a percentage scaled to 0–255 with integer math and then
                    // inverted. For example, 40 gives 102, and 255 − 102 = 153 opacity, so a
                    // higher percentage makes the background more transparent.
                    val alpha = watermarkModel.backgroundAlpha * 255 / 100
                    val convertedOpacity = 0xff - alpha
                    val resultingColor = Color.argb(
                        convertedOpacity,
                        Color.red(parsedColor),
                        Color.green(parsedColor),
                        Color.blue(parsedColor),
                    )

                    watermark.setBackgroundColor(resultingColor)
                    Glide.with(watermark).load(watermarkModel.path)
                        .into(watermark)
                    // Places the overlay using the rectangle the view selects for this model.
                    watermark.applyRect(watermark.selectRect(watermarkModel))
                }
            }
        }

        Glide.with(videoThumb)
            .load(thumbnailUrl)
            .apply(RequestOptions().transform(transformation))
            .placeholder(R.drawable.bg_my_videos_thumbnail)
            .into(videoThumb)
    }
}
