/*
 * Helpers for timeline code: comparing and measuring inclusive ranges of TimelineInstant, rounding
 * microsecond values to fractions of a second, sizing a thumbnail from its aspect ratio, finding
 * stage scenes, and running a callback once scrolling stops. The rounding extensions all pass the
 * raw value to two private functions that treat one second as 1,000,000 units.
 */
package com.beldarex.presentation.ui.timeline.v2.common

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel

val Resources.timelineScenesSpacing get() = getDimensionPixelSize(R.dimen.timeline_v2_scene_thumbnails_space)

/**
 * Touching ends count as overlap, because both bounds are inclusive: 0..10 and 10..20 overlap, but
 * 0..9 and 10..20 do not.
 */
fun ClosedRange<TimelineInstant>.overlaps(other: ClosedRange<TimelineInstant>): Boolean {
    return (start >= other.start && start <= other.endInclusive) ||
            (endInclusive <= other.endInclusive && endInclusive >= other.start) ||
            // this range fully contains the other one
            (start <= other.start && endInclusive >= other.endInclusive)
}

/**
 * Counts both ends: for 0..9, endExclusive is 10, so the duration is 10.
 */
val ClosedRange<TimelineInstant>.duration get() = endExclusive - start

val ClosedRange<TimelineInstant>.endExclusive get() = endInclusive + TimelineDuration(1L)

/**
 * Returns null when no stage scene has this id; if several match, the first wins.
 */
fun StoryboardViewModel.getStage(sceneId: TimelineSceneId) = stageScenes.firstOrNull { it.timelineSceneId == sceneId }
/**
 * A null result means the scene has no video or image sticker, and isNotBlankScene then reports it
 * as blank.
 */
val EditorStageUIModel.baseSticker: StickerUIModel?
    get() = stickers.firstOrNull { it is VideoStickerUIModel || it is ImageStickerUIModel }

/**
 * Height comes from the dimension resource in pixels and width is truncated. For a height of 112:
 * portrait gives 112*9/11.2 = 90, square gives 112, and landscape gives 112*0.7*16/9 ≈ 139.
 */
fun Ratio.calcThumbnailWidth(resources: Resources): Int {
    val height = resources.timelineThumbnailsHeight
    return when (this) {
        Ratio.PORTRAIT -> {
            //9:16 aspect ratio
            ((height * 9) / 11.2F).toInt()
        }
        Ratio.SQUARE -> {
            //1:1 aspect ratio
            height.toInt()
        }
        Ratio.LANDSCAPE -> {
            //16:9 aspect ratio
            ((height * 0.7F * 16) / 9F).toInt()
        }
    }
}

private val Resources.timelineThumbnailsHeight get() = getDimension(R.dimen.timeline_thumb_height)

fun TimelineInstant.floorToSecond(): TimelineInstant = TimelineInstant(floorToSecond(value, 1F))
fun TimelineDuration.ceilToSecond(): TimelineDuration = ceilToSecondFraction(1F)
fun TimelineDuration.ceilToSecondFraction(fraction: Float): TimelineDuration = TimelineDuration(ceilToSecond(value, fraction))
fun TimelineDuration.floorToSecondFraction(fraction: Float) = TimelineDuration(floorToSecond(value, fraction))

// Rounds down to a multiple of the given fraction of a second
private fun floorToSecond(microSeconds: Long, secondParts: Float): Long {
    // A fraction of 0 passes this check but sets the step to 0, and the division below then throws
    // ArithmeticException.
    require(secondParts in 0f..1f)
    val seconds = (secondParts * 1000000).toLong()
    // Long division truncates: 2,700,000 with fraction 0.5 uses a 500,000 step and gives
    // 2,500,000.
    val floor = microSeconds / seconds * seconds
    return floor
}

// Rounds up to a multiple of the given fraction of a second
private fun ceilToSecond(microSeconds: Long, secondParts: Float): Long {
    require(secondParts in 0f..1f)
    val seconds = (secondParts * 1000000).toLong()
    // 2,100,000 with fraction 1 leaves 100,000, so 900,000 is added to give 3,000,000; exact
    // multiples are returned unchanged.
    val mod = microSeconds % seconds
    return if (mod != 0L) microSeconds + (seconds - mod) else microSeconds
}

val EditorStageUIModel.isNotBlankScene: Boolean
    get() = baseSticker != null

/**
 * Runs action once, the next time the list comes to rest, and returns the listener it added.
 */
fun RecyclerView.doOnScrollStateIdle(action: () -> Unit): RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Removing the listener before running action makes it fire only once, even if
                // action scrolls the list again.
                recyclerView.removeOnScrollListener(this)
                action()
            }
        }
    }.also { addOnScrollListener(it) }
