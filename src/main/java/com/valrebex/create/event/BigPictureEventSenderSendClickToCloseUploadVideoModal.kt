/*
 * Reports closing the upload video modal with a fixed UploadVideoModal location and a null path.
 */
package com.valrebex.create.event

internal fun BigPictureEventSender.sendClickToCloseUploadVideoModal() {
    sendEvent(
        eventName = "click_to_close_upload_video_modal",
        mapOf(
            "path" to null,
            "location" to AnalyticsOrigin.UploadVideoModal.analyticsName
        )
    )
}
