/*
 * Builds the StoryboardViewModel from the EditingArgs passed when it is resolved. It first writes
 * the args' vsid and conversion flag into the service connector, then passes the args' own fields
 * straight in. It resolves the delegate and duration calculator with parameters built from those
 * args and fills every other collaborator with a plain scope lookup. The connector is registered
 * as a single, so the values set here overwrite those left by any earlier view model built on the
 * same connector.
 */
package com.beldarex.presentation.di.module

import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.presentation.EditingArgs
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StoryboardViewModelDefinition : (Scope, ParametersHolder) -> StoryboardViewModel {

    override fun invoke(scope: Scope, parameter: ParametersHolder): StoryboardViewModel {
        // Destructuring reads the first definition parameter as EditingArgs. Resolving with no
        // parameter, or with a different type first, makes the lookup fail.
        val (
            args: EditingArgs) = parameter

        // The fields are set before construction because this same configured connector, and not a
        // fresh lookup, is passed in as sceneCreator.
        val connector = scope.get<MediaSceneCreatorServiceConnector>().apply {
            storyboardHash = args.vsid
            canConvertToStoryboard = args.canConvertToStoryboard
        }

        // Most dependencies come from the scope with no parameters. Only delegate and
        // durationCalculator get parameter providers built from the same args.
        return StoryboardViewModel(
            delegate = scope.get(parameters = CheckLocalFirstParams(args)),
            vsid = args.vsid,
            storyboardId = args.storyboardId,
            canConvertToStoryboard = args.canConvertToStoryboard,
            checkLocalVersionFirst = args.checkLocalFirst,
            assets = args.assets,
            storyboardRepository = scope.get(),
            fontRepository = scope.get(),
            layoutRepository = scope.get(),
            colorsRepository = scope.get(),
            stickerRepository = scope.get(),
            storyboardAssetsRepository = scope.get(),
            sceneCreator = connector,
            stickerUploadRepository = scope.get(),
            storyboardParamsRepository = scope.get(),
            stylesRepository = scope.get(),
            durationCalculator = scope.get(parameters = VsidParams(args)),
            analyticsTracker = scope.get(),
            eventSender = scope.get(),
            purchaseInteraction = scope.get(),
            featureToggle = scope.get(),
            durationBannerBehavior = scope.get(),
            closeDowngradedFeaturesBehaviour = scope.get(),
            stickerResourcesDelegate = scope.get(),
            purchaseStatusHolder = scope.get(),
            draftsCreationManager = scope.get(),
            networkConnectivityStatus = scope.get(),
            localMediaCache = scope.get(),
            analyticsFlowTypeRepository = scope.get(),
            sourceMasksRepository = scope.get(),
            originRepository = scope.get(),
            previewDraftRepository = scope.get(),
            corePreferencesManager = scope.get(),
            tourPointStorage = scope.get(),
            wysiwygFeatureManager = scope.get(),
            errorTracker = scope.get()
        )
    }
}
