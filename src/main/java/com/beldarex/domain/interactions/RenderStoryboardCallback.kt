package com.beldarex.domain.interactions

/**
 * The vsid identifies the video; the new storyboard id replaces the previous one.
 */
interface RenderStoryboardCallback {
    /**
     * @param newStoryboardId New Storyboard ID from render callback
     */
    fun didRenderStoryboard(vsid: String, newStoryboardId: String)
}
