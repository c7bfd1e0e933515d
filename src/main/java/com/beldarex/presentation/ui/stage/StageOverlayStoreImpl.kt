package com.beldarex.presentation.ui.stage

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.presentation.extensions.combineWith
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.valvono.storage.TourPointStorage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class StageOverlayStoreImpl internal constructor(
    isLoading: LiveData<Boolean>,
    delegate: StoryboardModelDelegate,
    private val preferenceManager: CorePreferencesManager,
    private val tourPointStorage: TourPointStorage,
    private val isWysiwygEnabled: () -> Boolean,
    private val isValvoNoEnabled: () -> Boolean,
) {

    /**
     * With no replay, a state emitted before a collector subscribes is lost; a slow collector
     * keeps only the newest of the buffered states.
     */
    val overlayState: MutableSharedFlow<StageOverlayStore.State> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val readiness = isLoading.combineWith(delegate.asLiveData()) { isLoading, _ ->
            !isLoading && delegate.isReady
        }
        // Removes itself after the first ready value, so the overlay is dispatched at most once
        // from here.
        readiness.observeForever(object : Observer<Boolean> {
            override fun onChanged(isReady: Boolean) {
                if (!isReady) {
                    return
                }
                dispatchNextOverlay()
                readiness.removeObserver(this)
            }
        })
    }

    /**
     * getAndSet marks the announcement shown while reading it, so it shows true only on the first
     * call.
     */
    private fun shouldShowAnnouncement() =
        preferenceManager.getAndSet(CorePreferencesManager.Key.TUTORIAL_TIMELINE_SHOWN, true).not()

    private fun shouldShowValvoNo() = isValvoNoEnabled.invoke() &&
        tourPointStorage.isTourPointEnabled("stage")

    fun dispatchNextOverlay() {
        // When this is off, nothing is emitted, and the announcement flag is not consumed.
        if (isWysiwygEnabled.invoke().not()) {
            return
        }
        overlayState.tryEmit(
            when {
                // The announcement takes priority; tour points show only once the announcement has
                // been seen.
                shouldShowAnnouncement() -> StageOverlayStore.State.ANNOUNCEMENT
                shouldShowValvoNo() -> StageOverlayStore.State.TOUR_POINTS
                else -> StageOverlayStore.State.NONE
            }
        )
    }
}
