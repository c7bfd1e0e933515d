/*
 * Purges locally stored data tied to unlicensed fonts: downloaded font files, font records,
 * styles, creation models, storyboard parameters and the saved storyboard state.
 * deleteUnlicensedFonts launches the work on a main-dispatcher scope and runs every repository
 * call inside one Room transaction on the injected database. Some steps wipe whole stores, such as
 * brands, local storyboards and compositions, instead of filtering for font use. The saved
 * storyboard is checked last, after the database steps.
 */
package com.beldarex.presentation.util

import androidx.room.withTransaction
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.CompositionRepository
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.assets.FileDownloaderRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.state.storyboard.StoryboardStateStorage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UnlicensedFontRemover(
    private val db: AppDatabase,
    internal val fontRepository: FontRepository,
    internal val fileDownloaderRepository: FileDownloaderRepository,
    internal val brandRepository: BrandRepository,
    internal val stylesRepository: StylesRepository,
    internal val storyboardParamsRepository: StoryboardParamsRepository,
    internal val creationFlowRepository: CreationFlowRepository,
    internal val storyboardRepository: StoryboardRepository,
    internal val compositionRepository: CompositionRepository,
    private val storyboardStateStorage: StoryboardStateStorage
) {

    /**
     * This scope is never cancelled here, so a launched purge is not tied to any caller's
     * lifecycle.
     */
    private val coroutineScope = MainScope()

    /**
     * The whole stored storyboard is cleared, not just its fonts. If no storyboard is stored,
     * storage is left untouched.
     */
    internal fun deleteUnlicensedFontSavedStoryboard() {
        if (storyboardStateStorage.getStoryboard()?.hasUnlicensedFont == true) {
            storyboardStateStorage.clear()
        }
    }

    /**
     * Returns at once and the purge runs asynchronously, so callers get no signal when it
     * completes.
     */
    fun deleteUnlicensedFonts() {
        coroutineScope.launch {
            db.withTransaction {
                fileDownloaderRepository.deleteUnlicensedFontFiles()
                fontRepository.deleteUnlicensedFonts()
                brandRepository.deleteAll()
                stylesRepository.deleteUnlicensedFontStyles()
                creationFlowRepository.deleteUnlicensedFontCreationModels()
                storyboardParamsRepository.resetUnlicensedFont()
                storyboardRepository.deleteFromLocalDatabase()
                compositionRepository.clearAll()
                deleteUnlicensedFontSavedStoryboard()
            }
        }
    }
}
