/*
 * Changes the storyboard's aspect ratio through the repository, leaving out scenes still preparing
 * and putting them back at their old positions afterwards. On success the merged storyboard is
 * used to fetch layouts, save, re-initialise and send scene list, ratio and timeline updates. On
 * failure the ratio is kept for a retry, and server or network errors are shown.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import android.util.SparseArray

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation

internal suspend fun StoryboardViewModel.applyAspectRatio(aspectRatio: AspectRatio?) {
        aspectRatio ?: return
        val newStoryboardRatio = aspectRatio.toRatio()
        if (newStoryboardRatio == storyboard.ratio) return

        logRatioOpenAnalytics(aspectRatio, storyboard.id)

        val sceneId = currentScene?.id ?: return

        // Keyed by original index, so a preparing scene at index 1 of three is stored under key 1.
        val hiddenscenes = SparseArray<SceneModel>()
        storyboard.scenes.mapIndexed { index, sceneModel ->
            if (sceneModel.preparingState != null) {
                hiddenscenes.put(index, sceneModel)
            }
        }

        val modifiedStoryboard = storyboard.copy(scenes = storyboard.scenes.filter { scene -> scene.preparingState == null })

        storyboardRepository.changeRatio(modifiedStoryboard.vsHash, modifiedStoryboard, newStoryboardRatio)
            .onSuccess {
                ratioForRetry = null
                val newScenes = it.scenes.toMutableList()
                // Keys come back in ascending order, so each insert lands at its old index: A, B
                // (preparing), C is sent as A, C and rebuilt as A, B, C.
                for (index in 0 until hiddenscenes.size()) {
                    newScenes.add(hiddenscenes.keyAt(index), hiddenscenes.valueAt(index))
                }
                val newLocalStoryboard = it.copy(scenes = newScenes)

                fetchLayouts(newLocalStoryboard)
                saveStoryboard(StageLocation(sceneId)) { newLocalStoryboard }
                initNewStoryboard(newLocalStoryboard)
                stageSceneListUpdated.sendAction()
                ratioUpdated.value = Unit
                updateTimeline.sendAction()
            }.onError {
                ratioForRetry = aspectRatio
                when (it) {
                    is StoryboardRepository.Error.ServerError -> showServerError()
                    is StoryboardRepository.Error.NetworkError -> showNetworkError()
                    else -> {}
                }
            }
    }
