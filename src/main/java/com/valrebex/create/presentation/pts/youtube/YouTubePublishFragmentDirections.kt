/*
 * Supplies the navigation actions that leave the YouTube publish screen. The constructor is
 * private, so callers use only the companion functions. Each function passes its arguments through
 * unchanged and in the same order to the matching directions class, and returns it as
 * NavDirections.
 */
package com.valrebex.create.presentation.pts.youtube

import androidx.navigation.NavDirections
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.model.VideosToUpload
import app.navigation.NavToDraftPreviewDirections
import app.navigation.NavToRenderingDirections
import app.navigation.NavToVideoSettingsDirections

public class YouTubePublishFragmentDirections private constructor() {
  public companion object {
    /**
     * videosToUpload may be null and is forwarded as is.
     */
    public fun actionNavToRendering(
      vsid: String,
      videosToUpload: VideosToUpload?,
      previewMode: DraftPreviewMode,
    ): NavDirections = NavToRenderingDirections(vsid, videosToUpload, previewMode)

    public fun actionNavToDraftPreview(video: Video, previewMode: DraftPreviewMode): NavDirections =
        NavToDraftPreviewDirections(video, previewMode)

    public fun actionNavToVideoSettingsFragment(video: Video, origin: AnalyticsOrigin):
        NavDirections = NavToVideoSettingsDirections(video, origin)
  }
}
