/*
 * Defines the closed set of places in the app that can start an upsell, each tied to a fixed
 * analytics string exposed through UpsellOrigin. Most origins are singleton objects. One is a
 * class created per use, whose name depends on its argument. Three nested sealed groups pair a
 * menu or situation with an action. Callers hand an origin wherever an UpsellOrigin is expected,
 * and the event name is read from analyticsName.
 */
package com.valrebex.create.event

import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * The constructor parameter overrides the interface property, so each subclass fixes its string at
 * construction; being sealed, a when over origins can be exhaustive.
 */
sealed class VimeoUpsellOrigin(override val analyticsName: String) : UpsellOrigin {

    object DebugMenu : VimeoUpsellOrigin("debug")

    object SignIn : VimeoUpsellOrigin("sign_in")

    object SignInGuest : VimeoUpsellOrigin("sign_in_guest")

    object SignInUpsellIntercepted : VimeoUpsellOrigin("sign_in_upsell_intercepted")

    object MembershipSettings : VimeoUpsellOrigin("settings_membership")

    object NavBarHome : VimeoUpsellOrigin("navigation_bar_home")

    object VideoItemPageCta : VimeoUpsellOrigin("view_page_cta")

    object ShareDialog : VimeoUpsellOrigin("share_dialog")

    object AnalyticsMenu : VimeoUpsellOrigin("analytics_menu")

    object SavedEllipses : VimeoUpsellOrigin("saved_ellipses")

    object VideoItemPage : VimeoUpsellOrigin("view_page")

    object DraftPreview : VimeoUpsellOrigin("preview")

    object HomeNewVideo : VimeoUpsellOrigin("limit_new_video")

    object CustomizeTemplate : VimeoUpsellOrigin("limit_customize_template")

    object ContainerSettings : VimeoUpsellOrigin("settings")

    object UploadMedia : VimeoUpsellOrigin("upload_media")

    /**
     * desiredPackage is appended with no separator, and null adds nothing. For example,
     * Deeplink(null) gives "upsell_deeplink" and Deeplink("pro") gives "upsell_deeplinkpro".
     */
    class Deeplink(desiredPackage: String?) : VimeoUpsellOrigin("upsell_deeplink${desiredPackage ?: ""}")

    object HomeScreenNextLaunch : VimeoUpsellOrigin("upsell_next_launch")

    object VideoSettingsPrivacy : VimeoUpsellOrigin("video_settings_privacy")

    object VideoItemUpgradeButton : VimeoUpsellOrigin("video_item")

    object ShareLinkMain : VimeoUpsellOrigin("share_link_main")

    object VideoRateShare : VimeoUpsellOrigin("video_rate_share")

    /**
     * Names here end in "_menu_video_item", keeping them distinct from the same-named
     * VideosListMenu actions.
     */
    sealed class VideoItemMenu(analyticsName: String) : VimeoUpsellOrigin(analyticsName) {
        object Download : VideoItemMenu("download_menu_video_item")
        object ShareLink : VideoItemMenu("share_link_menu_video_item")
        object ShareFile : VideoItemMenu("share_file_menu_video_item")
        object ShareReview : VideoItemMenu("share_review_menu_video_item")
        object SharePts : VideoItemMenu("share_pts_menu_video_item")
    }

    sealed class VideosListMenu(analyticsName: String) : VimeoUpsellOrigin(analyticsName) {
        object Download : VideosListMenu("download_menu_videos_list")
        object ShareLink : VideosListMenu("share_link_menu_videos_list")
        object ShareFile : VideosListMenu("share_file_menu_videos_list")
        object ShareReview : VideosListMenu("share_review_menu_videos_list")
        object SharePts : VideosListMenu("share_pts_menu_videos_list")
    }

    /**
     * These origins share one supertype so callers can match the group whole; their names carry no
     * group suffix.
     */
    sealed class VideoUnAvailable(analyticsName: String) : VimeoUpsellOrigin(analyticsName) {
        object VideoSave : VideoUnAvailable("video_save")
        object VideoShare : VideoUnAvailable("video_share")
        object PtsInstagram : VideoUnAvailable("pts_instagram")
        object PtsPinterest : VideoUnAvailable("pts_pinterest")
    }
}
