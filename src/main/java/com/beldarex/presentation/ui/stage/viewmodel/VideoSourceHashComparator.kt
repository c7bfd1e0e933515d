/*
 * Orders video elements by the natural order of their source hash. compareValues places a null
 * value before any non-null one.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.VideoElementModel

internal class VideoSourceHashComparator : Comparator<VideoElementModel> {

    override fun compare(left: VideoElementModel, right: VideoElementModel): Int {
        return compareValues(
            left.sourceHash,
            right.sourceHash
        )
    }
}
