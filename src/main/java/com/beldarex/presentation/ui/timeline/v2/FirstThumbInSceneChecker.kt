/*
 * Wraps the thumbnails adapter's isFirstThumbInScene check as a plain function over adapter
 * positions.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter.TimelineThumbnailsAdapter

internal class FirstThumbInSceneChecker(private val adapter: TimelineThumbnailsAdapter) : (Int) -> Boolean {
    override fun invoke(position: Int) =
        adapter.isFirstThumbInScene(position)
}
