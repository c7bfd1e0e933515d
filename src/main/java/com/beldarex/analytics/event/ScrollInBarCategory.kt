/*
 * Maps scroll categories to strings; NO_CATEGORY carries null, which is why value is nullable.
 */
package com.beldarex.analytics.event

enum class ScrollInBarCategory(val value: String?) {
    VIDEO_SCENE("video_scene"),
    IMAGE_SCENE("image_scene"),
    TEXT("text_sticker"),
    CLOUD_STICKER("cloud_sticker"),
    IMAGE_STICKER("image_sticker"),
    NO_CATEGORY(null)
}
