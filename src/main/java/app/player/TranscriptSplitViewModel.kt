package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.o_2
import app.capture.FileStore
import com.beldarex.domain.repository.StoryboardRepository
import com.valrebex.create.capture.domain.model.TranscriptVideo
import flows.collectIn
import kotlinx.coroutines.flow.onEach
import mapping.timelineStateFor
import timeline.TimelineAction
import viewmodel.viewModelScope

/**
 * Holds the split screen's timeline state and keeps each item's clip flags in step with the clip
 * manager's playback position and selection.
 */
class TranscriptSplitViewModel(
    transcriptVideo: TranscriptVideo,
    val clipManager: ClipManager,
    val mediaStoreProvider: FileStore,
    val storyboardRepository: StoryboardRepository
) : ViewModel() {

    /**
     * Seeded from the transcript video and then only replaced through copy(), so each change
     * publishes a new state value.
     */
    val timelineState = o_2.d(transcriptVideo.timelineStateFor())
    val optionalState = o_2.d(null)
    var lastSelectedId: String? = null

    init {
        // The clip manager is loaded with the same items the timeline starts with, so its ids
        // match the ids compared below.
        clipManager.loadItems(timelineState.value.items)
        // Update timeline playback UI
        clipManager.currentPosition
            .onEach {
                // Time and selection are read from the clip manager on each emission, not taken
                // from the emitted value.
                val currentTime = clipManager.currentTime()
                val currentSelectedId = clipManager.selectedId()
                // Only the selected item and the one selected just before it are rebuilt; every
                // other item keeps its instance.
                timelineState.value = timelineState.value.copy(
                    // Process items to update clip states
                    items = timelineState.value.items.map { item ->
                        when {
                            // Update clip states for currently selected item
                            item.id == currentSelectedId -> {
                                // Clips of the selected item are all cleared of selection, and a
                                // clip is active only while enabled and the current time lies in
                                // its range.
                                item.copy(
                                    clips = item.clips.map { clip ->
                                        clip.copy(
                                            isSelected = false,
                                            // Active in selected item if current time is within clip bounds
                                            isActive = !clip.isDisabled && currentTime in clip.range
                                        )
                                    }
                                )
                            }

                            // Deselect previously selected item when selection changed
                            lastSelectedId != currentSelectedId && item.id == lastSelectedId -> item.copy(
                                clips = item.clips.map { clip ->
                                    clip.copy(
                                        isSelected = false,
                                        isActive = false
                                    )
                                }
                            )

                            else -> item
                        }
                    },
                )

                // Remembered so the next emission can clear the clips of an item that has lost
                // selection.
                lastSelectedId = currentSelectedId
            }
            .collectIn(viewModelScope)
    }

    suspend fun initBlankStoryboard(filePaths: List<String>) {
        val result = storyboardRepository.initializeBlankStoryboard()
        // On success a StoryboardCreated action carries the new ids together with the given file
        // paths.
        if (result.isSuccess) {
            val storyboard = result.getOrThrow()
            timelineState.value = timelineState.value.copy(
                pendingAction = TimelineAction.StoryboardCreated(
                    vsid = storyboard.vsid,
                    storyboardId = storyboard.storyboardId,
                    filePaths = filePaths
                )
            )
        }
        if (result.isFailure) {
            result.errorOrThrow()
            // TODO: implement error handling
            resetTimeline()
        }
    }

    fun resetTimeline() {
        timelineState.value = timelineState.value.copy(pendingAction = TimelineAction.Reset())
    }

    /**
     * Releases the clip manager when the view model is discarded.
     */
    override fun onCleared() = clipManager.release()
}
