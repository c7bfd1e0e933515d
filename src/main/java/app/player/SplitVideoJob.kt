package app.player

import java.io.File
import kotlinx.coroutines.flow.update
import logging.AppLogger
import media.BundleUtils
import timeline.TimelineAction

internal suspend fun TranscriptSplitViewModel.splitVideo() {
    // Loading is shown before any cutting starts, and it is replaced by either a storyboard action
    // or a reset.
    timelineState.update { it.copy(pendingAction = TimelineAction.Loading) }

    val finalPaths = mutableListOf<String>()
    val needNewCuts = timelineState.value.needsSplit()

    // when there are no need for newly cut files, we just use the paths from the clips
    if (!needNewCuts) {
        finalPaths.addAll(clipManager.clips.map { it.filePath })
    }
    // otherwise each clip is cut into its own file
    else {
        try {
            clipManager.clips.forEachIndexed { i, clip ->
                val original = File(clip.filePath)
                // Each output name keeps the source name and extension with the clip index added,
                // so "talk.mp4" at index 2 gives "talk-part2.mp4".
                val newPath = mediaStoreProvider.fileFor("${original.nameWithoutExtension}-part$i.${original.extension}")
                BundleUtils.cutVideo(
                    inPath = original.absolutePath,
                    outPath = newPath.absolutePath,
                    startTimeInMs = clip.startTime.toInt(),
                    endTimeInMs = clip.endTime.toInt()
                )
                finalPaths.add(newPath.absolutePath)
            }
        } catch (e: Exception) {
            AppLogger.e(e, "Failed to split video")
            resetTimeline()
            return
        }
    }

    initBlankStoryboard(finalPaths)
}
