package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capture.FileStore
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.valvono.model.AnchorArea
import com.valrebex.create.capture.domain.model.TranscriptVideo
import em.TextAction
import em.TextElementUi
import em.TranscriptClipUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapping.timelineStateFor
import timeline.TimelineAction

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
    val timelineState = MutableStateFlow(transcriptVideo.timelineStateFor())
    /** Where the screen's tour points at (the first words laid out), once the text is placed. */
    val pendingEvent = MutableStateFlow<AnchorArea?>(null)
    var lastSelectedId: String? = null

    init {
        // The clip manager is loaded with the same items the timeline starts with, so its ids
        // match the ids compared below.
        clipManager.setClips(timelineState.value.clips)
        // Update timeline playback UI
        clipManager.currentPosition
            .onEach {
                // Time and selection are read from the clip manager on each emission, not taken
                // from the emitted value.
                val currentTime = clipManager.getCurrentFilePosition()
                val currentSelectedId = clipManager.getCurrentFilePath()
                // Only the selected item and the one selected just before it are rebuilt; every
                // other item keeps its instance.
                timelineState.update { state -> state.copy(
                    // Process items to update clip states
                    clips = state.clips.map { item ->
                        when {
                            // Update clip states for currently selected item
                            item.clipId == currentSelectedId -> {
                                // Clips of the selected item are all cleared of selection, and a
                                // clip is active only while enabled and the current time lies in
                                // its range.
                                item.copy(
                                    elements = item.elements.map { clip ->
                                        clip.copy(
                                            isSelected = false,
                                            // Active in selected item if current time is within clip bounds
                                            isActive = !clip.isDisabled && currentTime in clip.range
                                        )
                                    }
                                )
                            }

                            // Deselect previously selected item when selection changed
                            lastSelectedId != currentSelectedId && item.clipId == lastSelectedId -> item.copy(
                                elements = item.elements.map { clip ->
                                    clip.copy(
                                        isSelected = false,
                                        isActive = false
                                    )
                                }
                            )

                            else -> item
                        }
                    },
                ) }

                // Remembered so the next emission can clear the clips of an item that has lost
                // selection.
                lastSelectedId = currentSelectedId
            }
            .launchIn(viewModelScope)
    }

    suspend fun initBlankStoryboard(filePaths: List<String>) {
        val result = storyboardRepository.initializeBlankStoryboard()
        // On success a StoryboardCreated action carries the new ids together with the given file
        // paths.
        if (result.isSuccess) {
            val storyboard = result.getOrThrow()
            timelineState.update { it.copy(
                pendingAction = TimelineAction.StoryboardCreated(
                    vsid = storyboard.vsid,
                    storyboardId = storyboard.storyboardId,
                    filePaths = filePaths
                )
            ) }
        }
        if (result.isFailure) {
            result.errorOrThrow()
            // TODO: implement error handling
            resetTimeline()
        }
    }

    fun resetTimeline() {
        timelineState.update { it.copy(pendingAction = TimelineAction.Reset()) }
    }

    /** Cuts the kept words of each clip into files and makes a storyboard of them, off the main thread. */
    fun save() {
        viewModelScope.launch(Dispatchers.IO) { splitVideo() }
    }

    /** Deletes or restores the given words of a clip; the player then skips the deleted ones. */
    fun onTextAction(action: TextAction, clip: TranscriptClipUi, elements: List<TextElementUi>) {
        val starts = elements.map { it.startTime }.toSet()
        updateClips(timelineState.value.clips.map { item ->
            if (item.clipId != clip.clipId) item
            else item.copy(elements = item.elements.map {
                if (it.startTime in starts) it.copy(isDisabled = action == TextAction.DELETE) else it
            })
        })
    }

    /** Plays from the tapped word; a deleted word is not played, so a tap on it does nothing. */
    fun onTextElementClicked(clip: TranscriptClipUi, element: TextElementUi) {
        if (!element.isDisabled) clipManager.seekTo(clip, element)
    }

    /** Removes a clip from the video; the last clip stays, as the screen plays and sizes by it. */
    fun onDeleteClip(clip: TranscriptClipUi) {
        val clips = timelineState.value.clips
        if (clips.size > 1) updateClips(clips.filterNot(ClipIdFilter(clip)))
    }

    fun onErrorDismiss() = resetTimeline()

    fun onTitleChanged(text: String) {
        timelineState.update { it.copy(title = text) }
    }

    fun findTextPositionBy(anchorArea: AnchorArea) {
        pendingEvent.value = anchorArea
    }

    private fun updateClips(clips: List<TranscriptClipUi>) {
        timelineState.update { it.copy(clips = clips) }
        clipManager.setClips(clips)
    }

    /**
     * Releases the clip manager when the view model is discarded.
     */
    override fun onCleared() = clipManager.release()
}
