/*
 * Sends the gallery screen's analytics events through an AnalyticsTracker, turning each interface
 * call into a fixed event name and a property map. Many events take their flow property from the
 * name given to the constructor, while others hard-code "wizard". Nullable arguments such as vsid
 * go into the map as given, and several maps set third_party_integration explicitly to null. Some
 * events pass an AnalyticsEventVersions value to the tracker, and two methods send a second,
 * property-less event right after the first.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker

/**
 * flowTypeAnalytics fills the flow property of the next, gallery view, upload and media selection
 * events.
 */
class GalleryAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val flowTypeAnalytics: String,
) : GalleryAnalytics {

    /**
     * Passes a caller-built event straight to the tracker, with no added properties or version.
     */
    override fun logAnalytics(eventName: String, properties: Map<String, String?>) {
        analyticsTracker.sendEvent(
            eventName, properties
        )
    }

    /**
     * Shares the add_more_media notification name with logClickNotificationAnalytics, which also
     * adds cta x.
     */
    override fun logViewNotificationAnalytics(vsid: String?) {
        analyticsTracker.sendEvent(
            "view_notification",
            mapOf(
                "location" to "media_screen",
                "notification_name" to "add_more_media",
                "vsid" to vsid,
                "third_party_integration" to null
            )
        )
    }

    /**
     * Unlike the expand event, this one reports location story_screen.
     */
    override fun logMinimizeStoryboard() {
        analyticsTracker.sendEvent(
            "click_to_minimize_storyboard",
            mapOf(
                "location" to "story_screen",
                "flow" to "wizard",
            )
        )
    }

    override fun logExpandStoryboard() {
        analyticsTracker.sendEvent(
            "click_to_expand_storyboard",
            mapOf(
                "location" to "media_screen",
                "flow" to "wizard",
            )
        )
    }

    override fun logClickToOpenStoryboard(vsid: String?, images: Int) {
        analyticsTracker.sendEvent(
            "vimeo.click_to_open_story_board",
            mapOf(
                "flow" to "wizard",
                "location" to "media_screen",
                "images" to images,
                "vsid" to vsid,
            )
        )
    }

    /**
     * Here flow comes from the constructor, unlike the cancel event below, which always reports
     * wizard.
     */
    override fun logClickNextOnCreationFlow(vsid: String?) {
        analyticsTracker.sendEvent(
            "click_next_on_creation_flow",
            mapOf(
                "location" to "media_screen",
                "flow" to flowTypeAnalytics,
                "vsid" to vsid,
                "third_party_integration" to null,
            ),
            AnalyticsEventVersions.V_2
        )
    }

    override fun logClickToCancelCreationFlow(vsid: String?) {
        analyticsTracker.sendEvent(
            "vimeo.click_to_cancel_video_creation",
            mapOf(
                "flow" to "wizard",
                "location" to "media_screen",
                "vsid" to vsid,
            )
        )
    }

    /**
     * via is the only argument that can be left at its interface default of null; layout_id and
     * current_tab are fixed here.
     */
    override fun logViewGalleryScreenAnalytics(via: String?, vsid: String?) {
        analyticsTracker.sendEvent(
            "view_media_screen",
            mapOf(
                "flow" to flowTypeAnalytics,
                "location" to "media_screen",
                "type" to "impression",
                "via" to via,
                "layout_id" to 1,
                "vsid" to vsid,
                "current_tab" to "camera_roll",
                "third_party_integration" to null,
            ),
            AnalyticsEventVersions.V_7
        )
        // A second, bare event follows every gallery view, so each call produces two tracker
        // events.
        analyticsTracker.sendEvent(
            "trigger_footage_screen"
        )
    }

    override fun logClickToCloseStoryBoard(vsid: String?) {
        analyticsTracker.sendEvent(
            "vimeo.click_to_close_screen",
            mapOf(
                "flow" to "wizard",
                "location" to "story",
                "vsid" to vsid,
            )
        )
    }

    override fun logClickNotificationAnalytics(vsid: String?) {
        analyticsTracker.sendEvent(
            "clicked_on_notification",
            mapOf(
                "location" to "media_screen",
                "notification_name" to "add_more_media",
                "cta" to "x",
                "vsid" to vsid,
                "third_party_integration" to null,
            )
        )
    }

    /**
     * The count is sent in its string form, so 4 becomes "4".
     */
    override fun logToolbarNextActionAnalytics(itemCount: Int) {
        analyticsTracker.sendEvent(
            "media_uploaded",
            mapOf(
                "num_items" to itemCount.toString(),
                "location" to "media_screen",
                "flow" to flowTypeAnalytics,
            )
        )
    }

    /**
     * media_type reports image when asset.isImage is true and video in every other case;
     * media_type_source carries asset.origin.
     */
    override fun logMediaSelectedAnalytics(asset: AssetUiModel, vsid: String) {
        analyticsTracker.sendEvent(
            "media_item_selected",
            mapOf(
                "media_type_source" to asset.origin,
                "location" to "media_screen",
                "media_type" to if (asset.isImage) "image" else "video",
                "flow" to flowTypeAnalytics,
                "vsid" to vsid,
                "third_party_integration" to null
            ),
            AnalyticsEventVersions.V_5
        )
        // As with the gallery view, a bare follow-up event is sent on each selection, but
        // unselecting sends only one event.
        analyticsTracker.sendEvent(
            "trigger_screen_selectfootage"
        )
    }

    override fun logMediaUnselectedAnalytics(asset: AssetUiModel, vsid: String) {
        analyticsTracker.sendEvent(
            "media_item_unselected",
            mapOf(
                "media_type_source" to asset.origin,
                "location" to "media_screen",
                "media_type" to if (asset.isImage) "image" else "video",
                "flow" to flowTypeAnalytics,
                "vsid" to vsid,
                "third_party_integration" to null
            )
        )
    }

    /**
     * Reuses the view_notification event name with a different notification_name, so the two are
     * told apart by that property.
     */
    override fun logShareMediaError(vsid: String?) {
        analyticsTracker.sendEvent(
            "view_notification",
            mapOf(
                "vsid" to vsid,
                "location" to "media_screen",
                "notification_name" to "android_media_share_error_notification",
                "third_party_integration" to null
            )
        )
    }
}
