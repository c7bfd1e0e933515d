/*
 * Maps an overall timeline instant, measured across all scenes laid end to end in adapter order,
 * to a scene and a pixel offset inside that scene's thumbnail.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativePosPx_jv52FRg
import com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter.TimelineThumbnailsAdapter

/**
 * The start comes from sumScenesDuration_NIL4944 for the scene's index; getValue throws
 * NoSuchElementException when the id has no index.
 */
internal fun TimelineThumbnailsAdapter.getOverallInstantOfStart_X9V2FLU(id: String): Long {
    val index = itemIndices.getValue(TimelineSceneId.box_impl(id))
    val duration = sumScenesDuration_NIL4944(index)
    return TimelineDuration.asInstant_kA8bX8Y(duration)
}

// Returns the position inside the first scene that contains [overallInstant],
// or null when no scene contains it.
internal fun TimelineThumbnailsAdapter.getRelativePos__HDsGOg(overallInstant: Long): TimelineRelativePos? {
    // Items without a value are skipped. Both bounds are inclusive, so an instant on a shared
    // boundary matches the earlier scene: with scene A at 0..5000 and B starting at 5000, the
    // instant 5000 maps to the end of A.
    return items.firstNotNullOfOrNull { item ->
        val thumbnail = item.value ?: return@firstNotNullOfOrNull null
        val sceneId = item.sceneId_Y2iOiog

        val sceneOverallInstantOfStart = getOverallInstantOfStart_X9V2FLU(sceneId)

        val gteSceneStart =
            TimelineInstant.compareTo_YhhO5Dk(overallInstant, sceneOverallInstantOfStart) >= 0
        val lteSceneEnd = TimelineInstant.compareTo_YhhO5Dk(
            overallInstant,
            TimelineInstant.plus_IDhaZaQ(sceneOverallInstantOfStart, thumbnail.duration_OMx3yWI),
        ) <= 0

        if (gteSceneStart && lteSceneEnd) {
            // Offset from the scene start, turned into pixels for that scene's thumbnail width.
            val sceneInstant = TimelineInstant.minus_fDdnQjk(overallInstant, sceneOverallInstantOfStart)

            TimelineRelativePos(
                sceneId = sceneId,
                px = calcRelativePosPx_jv52FRg(
                    scene = thumbnail,
                    sceneInstant = TimelineDuration.asInstant_kA8bX8Y(sceneInstant),
                    thumbnailWidth = thumbnailWidth,
                ),
            )
        } else {
            null
        }
    }
}
