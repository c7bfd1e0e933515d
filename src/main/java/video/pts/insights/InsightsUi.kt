/*
 * Row models for InsightsAdapter: a singleton error row, and a data row carrying one destination's
 * display state. ShareDestination supplies each destination's title and icon resources, which the
 * adapter reads when binding.
 */
package video.pts.insights

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vimeocreate.videoeditor.moviemaker.R

sealed class InsightsUi {
    object Error : InsightsUi()

    /**
     * Equality of these fields drives the adapter's diffing, so every field here counts as
     * displayed content.
     */
    data class Data(
        val type: ShareDestination,
        val publishInProgress: Boolean,
        val description: String,
        val plays: Int,
        @DrawableRes val statusIcon: Int?,
        val postUrl: String?,
        val isPublishError: Boolean,
        val isPublished: Boolean
    ) : InsightsUi()

    enum class ShareDestination(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
        VIMEO(R.string.fragment_video_info_vimeo, R.drawable.ic_pts_vimeo),
        FACEBOOK(R.string.facebook, R.drawable.ic_pts_facebook),
        YOUTUBE(R.string.youtube, R.drawable.ic_pts_youtube)
    }
}
