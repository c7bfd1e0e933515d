package com.beldarex.presentation.di.module

import androidx.collection.createModule
import org.koin.core.module.Module

/**
 * The second argument of createModule is passed as false; what that flag selects is decided inside
 * createModule, so keep it unless that behaviour is meant to change.
 */
val storyboardModule: Module = createModule(storyboardModuleDefinition(), false)

// Registers the storyboard definitions of this package on the module
private fun storyboardModuleDefinition(): Module.() -> Unit = {
    single(definition = StoryboardApiDefinition)
    factory(definition = SceneRepositoryDefinition)
    factory(definition = CompositionRepositoryDefinition)
    factory(definition = StickerResourcesDelegateDefinition)
    factory(definition = StoryboardDurationBannerBehaviorDefinition)
    factory(definition = StoryboardOriginRepositoryDefinition)
    viewModel(definition = StoryboardViewModelDefinition)
    single(definition = MediaSceneCreatorServiceConnectorDefinition)
    factory(definition = MediaSceneCreatorDefinition)
    factory(definition = StoryboardDurationCalculatorDefinition)
}
