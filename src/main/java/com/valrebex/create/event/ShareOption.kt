/*
 * Gives each share option its analytics name; EMBED_CODE reports "embed_link".
 */
package com.valrebex.create.event

enum class ShareOption(val analyticsName: String) {
    VIDEO_LINK("video_link"),
    REVIEW_LINK("review_link"),
    VIDEO_FILE("video_file"),
    EMBED_CODE("embed_link");
}
