/*
 * Five gallery row kinds: two loaders, record-video, image, video.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

enum class ViewType {
    LOADER_TOP,
    LOADER_BOTTOM,
    RECORD_VIDEO,
    IMAGE,
    VIDEO
}
