/*
 * Declares storyboard persistence in two slots, unsaved changes and last cached, with UseCase
 * choosing the slot a read uses.
 */
package com.beldarex.presentation.state.storyboard

import com.beldarex.domain.model.storyboard.StoryboardModel

interface StoryboardStateStorage {

    enum class UseCase {
        UNSAVED_CHANGES, LAST_CACHED
    }

    fun getStoryboard(): StoryboardModel?
    fun getStoryboard(useCase: UseCase): StoryboardModel?
    fun hasUnsavedChanges(): Boolean
    fun saveStoryboard(storyboard: StoryboardModel)
    fun clear()
}
