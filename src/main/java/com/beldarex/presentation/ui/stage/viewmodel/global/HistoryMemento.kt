/*
 * Extends the generic undo stack for storyboard snapshots, rewriting stored entries when a
 * placeholder scene finishes preparing, fails or is removed. transformFakeScene edits every entry
 * that holds the placeholder's id. The success and removal paths then call
 * removeDuplicatedHistory, since an edit can leave several entries with the same scene set; it
 * keeps one per set and moves the pointer, so hasPrevious and hasNext stay in step.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

class HistoryMemento : Memento<History>() {

    private fun createScenesHash(history: History): String {
        // The key is each scene's id and type in order, joined with ", ", so snapshots with the
        // same scenes count as duplicates even if other content differs.
        return history.storyboard.scenes.joinToString { it.id + it.type }
    }

    // Keeps only the last history entry per scene set, ordered by creation time
    private fun removeDuplicatedHistory() {
        val currentHash = this.list.getOrNull(current)?.let { createScenesHash(it) }
        // A later entry under the same key overwrites an earlier one, so the last in list order
        // survives; sorting by createdAt then restores time order after the unordered map.
        val histories = this.list.fold(hashMapOf<String, History>()) { a, i ->
            a[createScenesHash(i)] = i
            a
        }.values.sortedBy { it.createdAt }.toMutableList()
        this.list = histories
        // The pointer follows the surviving entry for the current scene set; otherwise it is
        // clamped, and an empty list yields -1.
        val index = currentHash?.let { h -> list.indexOfFirst { createScenesHash(it) == h } } ?: -1
        if (index >= 0) current = index
        else if (current > list.size - 1) current = list.size - 1
    }

    private fun transformFakeScene(fakeSceneId: String, transformer: (MutableList<SceneModel>, Int) -> Unit) {
        list.forEachIndexed { i, history ->
            val sceneIndex = history.storyboard.scenes.indexOfFirst { it.id == fakeSceneId }
            if (sceneIndex >= 0) {
                val scenes = history.storyboard.scenes.toMutableList()
                transformer(scenes, sceneIndex)
                list[i] = history.copy(storyboard = history.storyboard.copy(scenes = scenes))
            }
        }
    }

    fun onPreparingError(fakeScene: SceneModel) {
        onPreparingSceneRemoved(fakeScene.id)
    }

    fun onPreparingSuccess(fakeScene: SceneModel, preparedScene: SceneModel) {
        transformFakeScene(fakeScene.id) { scenes, i -> scenes[i] = preparedScene }
        removeDuplicatedHistory()
    }

    fun onPreparingSceneRemoved(fakeSceneId: String) {
        transformFakeScene(fakeSceneId) { scenes, i -> scenes.removeAt(i) }
        removeDuplicatedHistory()
    }

    fun updateCurrent(item: StoryboardModel) {
        if (!isReady()) return
        list[current].storyboard = item
    }

    fun updateScenePreparing(fakeScene: SceneModel) {
        transformFakeScene(fakeScene.id) { scenes, i -> scenes[i] = fakeScene }
    }

    fun updateRedoLocation(fakeSceneId: String, preparedSceneId: String) {
        if (!isReady()) return
        val history = list.firstOrNull {
            // Only the first entry whose redo target is the placeholder's stage gets repointed.
            it.redoLocation == StageLocation(fakeSceneId)
        }
        history?.let { it.redoLocation = StageLocation(preparedSceneId) }
    }
}
