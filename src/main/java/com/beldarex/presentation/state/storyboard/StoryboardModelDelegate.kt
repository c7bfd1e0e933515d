/*
 * Backs a StoryboardModel property with a LiveData, loads the model lazily from storage and saves
 * each changed assignment. The constructor flag picks once whether reads use the last-cached slot
 * or the unsaved-changes slot. Reading before any model can be loaded reports an error and throws.
 * A hash that the caller sets lets it tell whether the current model differs from its origin.
 */
package com.beldarex.presentation.state.storyboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.StoryboadDataErrorException
import com.beldarex.domain.model.storyboard.StoryboardModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoryboardModelDelegate(
    private val storage: StoryboardStateStorage,
    private val errorEventTracker: ErrorEventTracker,
    useLocalFirst: Boolean
) : ReadWriteProperty<Any, StoryboardModel> {
    private val liveData = MutableLiveData<StoryboardModel?>(null)

    /**
     * Compared with the current model's hash in hasUnsavedChanges; it stays 0 until a caller sets
     * it.
     */
    var originStoryboardHash = 0

    private val useCase = if (useLocalFirst) {
        StoryboardStateStorage.UseCase.LAST_CACHED
    } else {
        StoryboardStateStorage.UseCase.UNSAVED_CHANGES
    }

    /**
     * Checking readiness also tries the load from storage, so this getter has a side effect.
     */
    val isReady: Boolean
        get() = synchronized(this) {
            prepareStoryboard()
            storyboard != null
        }

    var storyboard: StoryboardModel?
        get() = liveData.value
        set(value) {
            // LiveData.setValue must run on the main thread, so isReady, getValue and setValue
            // must run there too, because they can all assign this.
            liveData.value = value
        }

    /**
     * The exception is sent to the tracker and then thrown, so this function never returns a
     * model.
     */
    private fun handleGetValueError(): StoryboardModel = StoryboadDataErrorException(
        "StoryboardModel isn't ready yet"
    ).also { errorEventTracker.sendEvent(it) }.let { throw it }

    private fun prepareStoryboard() {
        synchronized(this) {
            // Loads only while empty; if storage returns null the model stays empty, and the next
            // access tries again.
            if (storyboard == null) {
                storage.getStoryboard(useCase)?.let { model ->
                    storyboard = model
                }
            }
        }
    }

    fun asLiveData(): LiveData<StoryboardModel?> = liveData

    fun clearUnsavedChanges() = storage.clear()

    override fun getValue(thisRef: Any, property: KProperty<*>): StoryboardModel {
        prepareStoryboard()
        return storyboard ?: handleGetValueError()
    }

    /**
     * A null storyboard hashes to 0, so a delegate with no model and the default origin hash
     * reports no unsaved changes.
     */
    fun hasUnsavedChanges(): Boolean = originStoryboardHash != storyboard.hashCode()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: StoryboardModel) {
        synchronized(this) {
            // An equal value is skipped and causes no storage write; a different value is
            // published to observers and then persisted.
            if (storyboard != value) {
                storyboard = value
                storage.saveStoryboard(value)
            }
        }
    }
}
