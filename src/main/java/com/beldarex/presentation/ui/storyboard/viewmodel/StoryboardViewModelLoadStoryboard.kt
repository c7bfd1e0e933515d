/*
 * Loads a storyboard into the view model. It first asks the repository whether the storyboard is
 * the current version, and stops on an outdated result or an error. Otherwise it resets history,
 * loads editor resources and marks the storyboard available.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.Result
import com.beldarex.domain.repository.StoryboardRepository

internal suspend fun StoryboardViewModel.loadStoryboardData() {
    val actualVersionResult = storyboardRepository.hasActualVersion(getStoryboard())

    // Only a successful check that returns false counts as outdated, and loading stops before any
    // state changes.
    if (actualVersionResult.isSuccess && actualVersionResult.getOrThrow().not()) {
        outdatedVersion.value = Unit
        return
    } else if (actualVersionResult.result is Result.Failure) {
        // Each error type shows its own message, and the return below skips the rest of the
        // loading.
        when (actualVersionResult.errorOrThrow()) {
            is StoryboardRepository.Error.ServerError -> showServerError()
            is StoryboardRepository.Error.NetworkError -> showNetworkError()
        }
        return
    }

    // Under the storyboard object's lock, history is cleared so that it holds one entry, the
    // loaded storyboard at StoryboardLocation.
    synchronized(getStoryboard()) {
        historyIterator.clear()
        historyIterator.add(
            History(
                getStoryboard(),
                StoryboardLocation
            )
        )
        delegate.originStoryboardHash = getStoryboard().hashCode()
        initNewStoryboard(getStoryboard())
    }

    storyboardParams = storyboardParamsRepository.getParams()

    fonts = fontRepository.getFonts()
    canOpenImageStickerGallery = featureToggle.canOpenImageStickerGallery()
    colorPalettes = colorsRepository.getColorPalettes()
    colorCrayons = colorsRepository.getColorCrayons()
    stickers = stickerRepository.getStickersForUI()

    stickerResourcesDelegate.updateResources(storyboardAssetsRepository.getAssetsForJS())

    brandingInfo.value = getStoryboard().branding

    // Availability is set only after every resource above has been assigned.
    storyboardAvailable.value = true

    sceneCreator.proceedSuspendedEvents()
}
