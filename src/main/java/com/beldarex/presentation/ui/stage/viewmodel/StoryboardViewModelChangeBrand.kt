/*
 * Applies a new brand to the storyboard through the repository. On success it saves the result,
 * refreshes layouts, branding and scene state, and signals the UI; on failure it shows a loading
 * error toast.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation

internal suspend fun StoryboardViewModel.changeBrand(fromStoryboard: Boolean, brand: BrandInfoModel) {
    // Changes made from the storyboard are saved against the storyboard; all others are saved
    // against the current scene.
    val location: Location = if (fromStoryboard) StoryboardLocation else StageLocation(currentSceneId)

    val result = storyboardRepository.changeBrand(storyboard.vsHash, storyboard, brand)
    if (result.isSuccess) {
        val updated = result.getOrThrow()
        saveStoryboard(location) {
            updated
        }
        fetchLayouts(updated)

        brandingInfo.value = updated.branding
        initNewStoryboard(updated)

        if (fromStoryboard) {
            initStoryboardScenes()
        }

        // This must be read before the next line overwrites it, so that the scroll check compares
        // the old scene count with the new scene list.
        val prevSceneCount = sceneCount.value
        sceneCount.value = updated.scenes.size
        brandColorsUpdated.value = Unit
        stageSceneListUpdated.sendAction()
        updateTimeline.sendAction()

        // Don't reopen inspector if scroll to brand scene happened.
        if (!wasScrolledToBrandScene(prevSceneCount, updated.scenes))
            reopenInspectorAfterNavigation()
    }

    if (result.isFailure) {
        toastRes.value = R.string.core_error_loading
    }
}
