package com.beldarex.presentation.ui.creation.fragment.story

/**
 * Callbacks for collapsing the story screen, reordering its items to a new list, and deselecting
 * all but the listed ones.
 */
interface StoryListener {
    fun collapseStoryScreen()
    fun reorderItemsIfNeeded(newPositions: List<String>)
    fun deselectItems(excludeItemsToSave: List<String>)
}
