package com.beldarex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Created with createdAtStart = false, so its singles are built on first use.
 */
val storyboardModule: Module = module(false, storyboardModuleDefinition())

// Registers the storyboard definitions of this package on the module
private fun storyboardModuleDefinition(): Module.() -> Unit = {
    single(definition = StoryboardApiDefinition)
    factory(definition = SceneRepositoryDefinition)
    factory(definition = CompositionRepositoryDefinition)
    factory(definition = StickerResourcesDelegateDefinition)
    factory(definition = StoryboardDurationBannerBehaviorDefinition)
    factory(definition = StoryboardDowngradedFeaturesCloseBehaviourDefinition)
    factory(definition = StoryboardOriginRepositoryDefinition)
    viewModel(definition = StoryboardViewModelDefinition)
    single(definition = MediaSceneCreatorServiceConnectorDefinition)
    factory(definition = MediaSceneCreatorDefinition)
    factory(definition = StoryboardDurationCalculatorDefinition)
    // Definitions of this package that no module registered: what the stage, its stickers and its
    // text input resolve.
    factory(definition = StoryboardRepositoryDefinition)
    factory(definition = StoryboardAssetsRepositoryDefinition)
    factory(definition = StoryboardDataValidatorDefinition)
    factory(definition = AnalyticsFlowTypeRepositoryDefinition)
    factory(definition = SourceMasksRepositoryDefinition)
    factory(definition = StoryboardParamsRepositoryFactory)
    factory(definition = LayoutRepositoryFactory)
    factory(definition = ColorsRepositoryFactory)
    factory(definition = FileDownloaderRepositoryDefinition)
    factory(definition = TourPointStorageDefinition)
    factory(definition = TourPointManagerDefinition)
    single(definition = LocalMediaCacheDefinition)
    single(definition = MediaCacheProviderDefinition)
    single(definition = MediaPlayerPoolDefinition)
    viewModel(definition = TextInputViewModelDefinition)
}
