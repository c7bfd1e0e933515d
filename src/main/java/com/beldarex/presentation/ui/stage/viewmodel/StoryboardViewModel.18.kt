package com.beldarex.presentation.ui.stage.viewmodel

import android.app.Application
import android.content.Context
import androidx.collection.d_2
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.changeAutoDuration
import com.beldarex.domain.model.storyboard.changeStickerTiming
import com.beldarex.domain.model.storyboard.changeStoryboardScenes
import com.beldarex.domain.model.storyboard.checkIfCanBeARoll
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.viewmodel.global.ARollPotentialTriggerLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.viewmodel.toBRollItems
import com.beldarex.presentation.ui.storyboard.viewmodel.toScenesList
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI

@Suppress(
    "TooManyFunctions",
    "LargeClass",
    "MaxLineLength",
    "TooGenericExceptionCaught",
    "MagicNumber"
)
class StoryboardViewModel(
    app: Application,
    private val durationCalculator: StoryboardDurationCalculator,
    private val historyIterator: HistoryMemento,
    private val storyboardAnalytics: StoryboardAnalytics,
    private val scenesToCheckBRollDuration: MutableSet<String> = mutableSetOf(),
) : BaseFragmentViewModel(app),
    StoryboardAnalytics by storyboardAnalytics {

    @Suppress("SpreadOperator")
    fun splitScene() {
        // Nothing happens without a current scene. The click is still logged when a split is not
        // allowed, so analytics sees refused splits too.
        val originalScene: SceneModel = currentScene ?: return
        val isSplitAvailable = canSplit(originalScene)
        logClickSplitMenuItem(originalScene, isSplitAvailable, needleTimePosition)
        if (!isSplitAvailable) return

        val (id, splitPrefix) = getSplitIdAndPrefix(originalScene)

        val stickerParts = splitStickers(originalScene, needleTimePosition)

        val firstScene: SceneModel =
            originalScene
                .copy(
                    isAutoDuration = false,
                    duration = needleTimePosition,
                    stickers = stickerParts?.first?.filterIsInstance<TextStyleElementModel>().orEmpty(),
                    imageStickers = stickerParts?.first?.filterIsInstance<ImageStickerElementModel>().orEmpty(),
                    videoElements = originalScene.videoElements.map { videoElement ->
                        videoElement.copy(
                            rangeStartOnPicker = videoElement.startTime,
                            rangeEndOnPicker = videoElement.startTime + getNeedleTimePosition(),
                            automaticallyTrimmed = true,
                        )
                    },
                ).let { scene ->
                    if (scene.checkIfCanBeARoll(storyboardParams.minARollMediaDuration)) {
                        makeSceneARollPossible(scene)
                    } else {
                        makeSceneNotARollPossible(scene)
                    }
                }

        val secondScene =
            originalScene
                .copy(
                    id = id,
                    isAutoDuration = false,
                    duration = originalScene.duration - needleTimePosition,
                    previousSceneId = originalScene.id,
                    stickers = stickerParts?.second?.filterIsInstance<TextStyleElementModel>()
                        ?.map { textStyle ->
                            textStyle.copy(
                                id = CompositionId("$splitPrefix${textStyle.id.elementId}", id),
                            )
                        }.orEmpty(),
                    imageStickers = stickerParts?.second?.filterIsInstance<ImageStickerElementModel>()
                        ?.map { image ->
                            image.copy(
                                id = CompositionId("$splitPrefix${image.id.elementId}", id),
                            )
                        }.orEmpty(),
                    videoElements = originalScene.videoElements.map { videoElement ->
                        videoElement.copy(
                            rangeStartOnPicker = videoElement.startTime + getNeedleTimePosition(),
                            rangeEndOnPicker = videoElement.endTime,
                            automaticallyTrimmed = true,
                        )
                    },
                ).let { scene ->
                    if (scene.canBeARoll) {
                        makeSceneARollPossible(scene)
                    } else {
                        makeSceneNotARollPossible(scene)
                    }
                }
        // Layouts are copied to the new scene id before the index lookup. If the scene is no
        // longer in the list, the copy stays but no split is saved.
        duplicateLayouts(originalScene.id, id)
        val index = storyboard.scenes.indexOf(originalScene)
        if (index < 0) return

        val scenes = storyboard.scenes.toMutableList()

        // The first scene replaces the original at the same index, and the second scene goes right
        // after it. Undo moves from the first scene to the second scene.
        saveStoryboard(
            from = StageLocation(firstScene.id),
            to = StageLocation(secondScene.id),
            change = {
                scenes[index] = firstScene
                scenes.add(index + 1, secondScene)
                storyboard.changeStoryboardScenes(scenes)
            },
        )

        // Stage scenes must be rebuilt before reading stageScenes[index] and [index + 1] below.
        // Otherwise those indexes point at stale entries.
        updateStageScenes()
        initStoryboardScenes()

        sceneCount.value = storyboard.scenes.size
        updateScene.value = Pair(stageScenes[index], index)
        sceneAdded.value = Pair(stageScenes[index + 1], index + 1)
        selectScene(
            position = index + 1,
            fromSwipe = false,
        )

        calculateDuration()
    }

    fun toggleSceneAutoDuration() {
        currentStageScene?.let { scene ->
            val isAutoDuration = scene.isAutoDuration.not()
            logClickOnAutoDuration(storyboard.id, isAutoDuration)
            saveStoryboard(
                from = StageLocation(currentSceneId),
                change = { storyboard.changeAutoDuration(currentSceneId, isAutoDuration) },
            )

            // B-roll scenes are recorded so their duration can be checked again after the
            // auto-duration switch.
            currentScene?.let { currentScene ->
                if (currentScene.isBroll()) scenesToCheckBRollDuration.add(currentSceneId)
            }

            scene.isAutoDuration = isAutoDuration
            autoDurationUpdated.value = isAutoDuration

            // Turning auto duration on stretches every sticker over the whole scene, from 0 to the
            // scene's duration.
            if (isAutoDuration) {
                changeStageAllStickersTiming(0f, scene.duration)
                updateTimeline.sendAction()
            }

            calculateDuration()
            logAutoDurationAnalytics(isAutoDuration)
        }
    }

    fun trimElement(
        startTime: Float,
        endTime: Float,
        prevStart: Float,
        prevEnd: Float,
        context: Context,
    ) {
        videoElement?.let {
            trimVideoElement(
                elementId = it.id.elementId,
                sceneId = currentSceneId,
                startTime = startTime,
                endTime = endTime,
            )
            // A new thumbnail is queued only when the start point moved, because the thumbnail is
            // taken at startTime.
            if (prevStart != startTime) {
                ThumbnailProvider.getInstance().storeThumbQueued(
                    hash = it.sourceHash,
                    path = it.url,
                    millisecond = startTime,
                    context = context,
                )
            }
        } ?: kotlin.run {
            updateSceneDuration(currentSceneId, endTime - startTime)
        }

        logBRollPotentialAnalytics(ARollPotentialTriggerLocation.ON_TRIM)

        val sceneTrimInterval = endTime - startTime

        // Only image and text stickers have timing to move. Other sticker types are skipped.
        stageScenes.find { it.id == currentSceneId }?.stickers?.forEach { stickerUIModel ->
            val (newStartTime, newEndTime) =
                when (stickerUIModel) {
                    is ImageStickerStickerUIModel -> {
                        calculateNewStartEnd(
                            start = stickerUIModel.compositionTiming.start,
                            end = stickerUIModel.compositionTiming.end,
                            interval = (stickerUIModel.compositionTiming.end - stickerUIModel.compositionTiming.start),
                            previousStartTime = prevStart,
                            startTime = startTime,
                            endTime = endTime,
                            previousEndTime = prevEnd,
                            sceneTrimInterval = sceneTrimInterval,
                        )
                    }

                    is TextStyleStickerUIModel -> {
                        calculateNewStartEnd(
                            start = stickerUIModel.compositionTiming.start,
                            end = stickerUIModel.compositionTiming.end,
                            interval = (stickerUIModel.compositionTiming.end - stickerUIModel.compositionTiming.start),
                            previousStartTime = prevStart,
                            startTime = startTime,
                            endTime = endTime,
                            previousEndTime = prevEnd,
                            sceneTrimInterval = sceneTrimInterval,
                        )
                    }

                    else -> return@forEach
                }

            changeStickerTiming(
                elementId = stickerUIModel.id,
                startTime = newStartTime,
                endTime = newEndTime,
            )
        }

        durationCalculator.calculate(storyboard)
    }

    private fun calculateNewStartEnd(
        start: Float,
        end: Float,
        interval: Float,
        previousStartTime: Float,
        startTime: Float,
        sceneTrimInterval: Float,
        previousEndTime: Float,
        endTime: Float,
    ): Pair<Float, Float> {
        // The start and end are copied from the inputs so an unchanged trim returns the sticker
        // timing as it is.
        var newStart: Float
        var newEnd: Float
        newStart = start
        newEnd = end

        if (startTime != previousStartTime) {
            if (startTime < previousStartTime) {
                val newTime = (previousStartTime - startTime)
                // Start moved earlier: the clip grew at the front, so a sticker shifts later by
                // the same amount and keeps its length. E.g. start goes from 2 to 0.5 with sticker
                // 1..3, giving 2.5..4.5.
                newStart = newStart + newTime
                newEnd = newStart + interval
            } else {
                // Start moved later: the sticker shifts earlier by the cut amount but never before
                // 0, and its length is capped at the new scene length. E.g. start goes from 1 to 3
                // with sticker 1..4 and scene 5, giving 0..3.
                newStart =
                    (newStart - (startTime - previousStartTime)).coerceAtLeast(minimumValue = 0f)
                newEnd = newStart + interval.coerceAtMost(maximumValue = sceneTrimInterval)
            }
        }
        // Only a shortened end clamps the sticker into the scene. Its start is held at least
        // minSceneDuration before its end, so the sticker never collapses.
        if (endTime < previousEndTime) {
            newEnd = newEnd.coerceAtMost(maximumValue = sceneTrimInterval)
            newStart =
                newStart.coerceAtMost(maximumValue = (newEnd - storyboardParams.minSceneDuration))
        }
        return Pair(first = newStart, second = newEnd)
    }

    fun trimSticker(elementId: String, startTime: Float, endTime: Float) {
        saveStoryboard(
            from = StageLocation(currentSceneId),
            change = {
                storyboard.changeStickerTiming(
                    elementId = elementId,
                    sceneId = currentSceneId,
                    startTime = startTime,
                    endTime = endTime,
                    isFullDuration = currentStageScene?.duration == endTime - startTime,
                ).changeAutoDuration(currentSceneId, false)
            },
        )

        changeStageStickerTiming(
            elementId = elementId,
            startTime = startTime,
            endTime = endTime,
        )

        val stickerUiModel =
            currentStageScene?.stickers?.firstOrNull { it.id == elementId } as? TextStyleStickerUIModel
        stickerUiModel?.changeCleanState?.value = Unit

        durationCalculator.calculate(storyboard)

        currentStageScene?.isAutoDuration = false
        autoDurationUpdated.value = false
    }

    fun undoClicked() {
        // The current entry is read before previous() moves the history back. It holds the
        // storyboard being left and where to go on undo.
        val history = historyIterator.current()
        val fromStoryboard = history.storyboard
        val toStoryboard = historyIterator.previous().storyboard
        val job =
            d_2.y(this, null, 0, {
                fetchLayouts(toStoryboard)
            }, 3)

        // The stage is rebuilt only after the layouts for the target storyboard have been fetched.
        job.F {
            initNewStoryboard(toStoryboard)
            navigateHistory(history.undoLocation)

            // A scene that was still preparing in the storyboard being left has its media download
            // cancelled.
            val sceneToCancelDownload =
                findPreparingSceneToCancel(
                    oldStoryboard = fromStoryboard,
                    newStoryboard = toStoryboard,
                )
            sceneToCancelDownload?.preparingState?.let { state ->
                sceneCreator.cancelMedia(state)
            }
            sceneCount.value = storyboard.scenes.size

            calculateDuration()
            stageSceneListUpdated.sendAction()
        }
    }

    fun updateAfterBRollChanges(items: List<BRollItem>) {
        val currentStoryboard = storyboard
        val updatedStoryboard = currentStoryboard.changeStoryboardScenes(items.toScenesList(currentStoryboard.scenes))
        // The hashCode check skips saving and refreshing when the B-roll edit left the scenes
        // unchanged.
        if (currentStoryboard.hashCode() != updatedStoryboard.hashCode()) {
            saveStoryboard(
                from = StoryboardLocation,
                change = { updatedStoryboard },
            )

            val updatedBRollScenes =
                storyboard.scenes.toUI(isBrandOutroEnabled).toBRollItems(
                    colors = storyboard.branding.colors,
                    defaultBackgroundImageUrl = storyboard.themeSlideThumb,
                    brandingInfo = brandingInfo.value,
                    isBrandOutroEnabled = isBrandOutroEnabled,
                )
            // The B-roll list is refreshed from the saved storyboard without notifying observers.
            bRollScenes.setSilent(updatedBRollScenes)
        }
    }

}
