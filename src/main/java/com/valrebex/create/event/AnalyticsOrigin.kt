package com.valrebex.create.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where in the app an event happened; analyticsName is what gets reported. Parcelable so an origin
 * can travel in navigation arguments.
 */
sealed class AnalyticsOrigin(val analyticsName: String) : Parcelable {

    @Parcelize object Home : AnalyticsOrigin("home")
    @Parcelize object MainAppScreen : AnalyticsOrigin("main_app_screen")
    @Parcelize object CreateLoadingScreen : AnalyticsOrigin("create_loading_screen")
    @Parcelize object Settings : AnalyticsOrigin("settings")
    @Parcelize object SettingsMenu : AnalyticsOrigin("settings_menu")
    @Parcelize object PublishToSocial : AnalyticsOrigin("publish_to_social")
    @Parcelize object ShareLinkMenu : AnalyticsOrigin(CONTAINER_SHARE_VIMEO_LINK)
    @Parcelize object VideoItemEllipses : AnalyticsOrigin(CONTAINER_VIEW_PAGE_ELLIPSES)
    @Parcelize object VideoOptionsMenu : AnalyticsOrigin("video_options_menu")
    @Parcelize object VideoList : AnalyticsOrigin(CONTAINER_DRAFTS_PAGE)
    @Parcelize object JoinDialog : AnalyticsOrigin("join_dialog")
    @Parcelize object IntentQuestion : AnalyticsOrigin(CONTAINER_INTENT_SCREEN)
    @Parcelize object EmbedModal : AnalyticsOrigin("embed_modal")
    @Parcelize object UploadVideoModal : AnalyticsOrigin("upload_video_modal")
    @Parcelize object DownloadVideoResolutions : AnalyticsOrigin("download_video_resolutions")
}
