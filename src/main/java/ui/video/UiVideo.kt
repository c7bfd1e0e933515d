/*
 * Holds one video's display-ready values: name, description, status and duration already formatted
 * as text, an optional thumbnail URL and watermark, publish flags, the upgrade requirement with
 * its account type, and whether the video action shows and responds.
 */
package ui.video

import com.beldarex.domain.model.WatermarkModel
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.VimeoAccountType

data class UiVideo(
    val vsid: String,
    val formattedName: String,
    val thumbnailUrl: String?,
    val formattedDescription: String?,
    val isFacebookPublished: Boolean,
    val isYoutubePublished: Boolean,
    val requiresUpgrade: Boolean,
    val requiredAccountType: VimeoAccountType,
    val thumbnailOrientation: Orientation,
    val watermark: WatermarkModel?,
    val status: VideoStatusType,
    val formattedStatus: String?,
    val formattedDuration: String?,
    val isVideoActionVisible: Boolean,
    val isVideoActionClickable: Boolean
)
