package com.beldarex.presentation.di.module

import org.koin.dsl.module
import org.koin.core.module.Module

/** Dependency definitions used by the creation flow. */
val creationModule: Module =
    module(
        moduleDeclaration = {
            // Single: every resolution in the same container shares one CoreAppLifecycleObserver
            // instance.
            single(
                definition = CoreAppLifecycleObserverDefinition::invoke,
            )

            single(
                definition = CorePushNotificationManagerDefinition::invoke,
            )

            // Factory: a new UploadApi is built from ApiFactory on each resolution.
            factory(
                definition = UploadApiDefinition::invoke,
            )

            factory(
                definition = StoryApiDefinition::invoke,
            )

            single(
                definition = UploadMediaItemManagerDefinition::invoke,
            )

            // CreationFlowRepository is a single and depends on UploadMetaRepository, which must
            // also be registered.
            single(
                definition = CreationFlowRepositoryDefinition::invoke,
            )

            single(
                definition = UploadMetaRepositoryDefinition::invoke,
            )

            // Factory: each consumer gets its own UploadFileManager built with the application
            // context.
            factory(
                definition = UploadFileManagerDefinition::invoke,
            )

            factory(
                definition = PremiumClipsRepositoryDefinition::invoke,
            )

            single(
                definition = UploadRepositoryDefinition::invoke,
            )

            // The media uploads that UploadRepositoryImpl runs through (VideoProcessingApi is registered with the
            // creation flow's other APIs).
            single(
                definition = MediaUploadRepositoryFactory::invoke,
            )

            single(
                definition = ProcessingStateRepositoryDefinition::invoke,
            )

            single(
                definition = StoryRepositoryDefinition::invoke,
            )

            single(
                definition = PreviewDraftRepositoryDefinition::invoke,
            )

            // DraftMediaErrorManager is a factory, but its repository dependencies here are
            // singles, so they are shared.
            factory(
                definition = DraftMediaErrorManagerDefinition::invoke,
            )

            single(
                definition = CoreWorkerManagerDefinition::invoke,
            )

            // The drafts' API, repository and creation, and the creation flow's other services:
            // their definitions stand in this package and no module of the project named them.
            factory(definition = DraftsApiProvider::invoke)
            factory(definition = PremiumClipApiProvider::invoke)
            factory(definition = VideoProcessingApiDefinition::invoke)
            single(definition = DraftsRepositoryProvider::invoke)
            single(definition = DraftCreatorProvider::invoke)
            single(definition = DraftsCreationManagerDefinition::invoke)
            single(definition = CreationDraftServiceManagerDefinition::invoke)
            single(definition = DuplicatedTemplatesRepositoryDefinition::invoke)
            single(definition = MetadataExtractorDefinition::invoke)
            single(definition = SharedIntentMediaParserDefinition::invoke)
            single(definition = PaidFeatureLabelProviderDefinition::invoke)
            single(definition = CoreCaptureFeatureManagerDefinition::invoke)
            single(definition = WysiwygFeatureManagerDefinition::invoke)
            factory(definition = LeaveProjectAnalyticsDefinition::invoke)
            factory(definition = LeaveProjectDialogViewModelDefinition::invoke)
            // The creation screens' view models: CreationActivity and its fragments share
            // CreationViewModel, StoryFragment asks for StoryViewModel.
            factory(definition = CreationViewModelDefinition::invoke)
            factory(definition = StoryViewModelDefinition::invoke)
        },
        createdAtStart = false,
    )
