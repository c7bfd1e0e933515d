/*
 * Exposes the navigation actions available from the Facebook publish screen as companion factory
 * functions returning NavDirections. The private constructor leaves the companion as the only
 * entry point. Each function forwards its arguments unchanged to a directions class from
 * app.navigation, for draft preview, rendering or video settings.
 */
package com.valrebex.create.presentation.pts.facebook

import androidx.navigation.NavDirections
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.model.VideosToUpload
import app.navigation.NavToDraftPreviewDirections
import app.navigation.NavToRenderingDirections
import app.navigation.NavToVideoSettingsDirections

class FacebookPublishFragmentDirections private constructor() {
    companion object {
        fun actionNavToDraftPreview(
            video: Video,
            previewMode: DraftPreviewMode
        ): NavDirections = NavToDraftPreviewDirections(video, previewMode)

        /**
         * videosToUpload may be null and is passed through as is.
         */
        fun actionNavToRendering(
            vsid: String,
            videosToUpload: VideosToUpload?,
            previewMode: DraftPreviewMode
        ): NavDirections = NavToRenderingDirections(vsid, videosToUpload, previewMode)

        fun actionNavToVideoSettingsFragment(
            video: Video,
            origin: AnalyticsOrigin
        ): NavDirections = NavToVideoSettingsDirections(video, origin)
    }
}
