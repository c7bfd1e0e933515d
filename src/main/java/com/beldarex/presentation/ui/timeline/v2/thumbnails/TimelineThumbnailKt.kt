/*
 * Folds the scene id's hash and the start and end millis into one Long, multiplying by 31 between
 * steps.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

internal fun TimelineSceneId.createThumbnailId(startMillis: Long, endMillis: Long) =
    hashCode().toLong()
        .times(31)
        .plus(startMillis)
        .times(31)
        .plus(endMillis)
