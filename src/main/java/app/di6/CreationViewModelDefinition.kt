package app.di6

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import app.state.CreationViewModel2
import org.koin.core.parameter.ParametersHolder

/**
 * All eighteen constructor arguments come from the scope; only appContext is taken through j.a_2.h
 * rather than get.
 */
internal object CreationViewModelDefinition : Function2<Scope, ParametersHolder, CreationViewModel2> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CreationViewModel2 {
        // Each dependency must already be registered in a loaded module, or resolution fails when
        // this definition runs.
        return CreationViewModel2(
            context = scope.androidContext(),
            serviceManager = scope.get(),
            processingStateRepo = scope.get(),
            creationFlowDataProvider = scope.get(),
            creationFlowRepository = scope.get(),
            sendReportUtil = scope.get(),
            uploadRepository = scope.get(),
            galleryDataProvider = scope.get(),
            errorEventTracker = scope.get(),
            fileManager = scope.get(),
            draftsCreationManager = scope.get(),
            network = scope.get(),
            eventSender = scope.get(),
            uploadMediaItemManager = scope.get(),
            launchOriginProvider = scope.get(),
            previewDraftRepository = scope.get(),
            originRepository = scope.get(),
            stylesRepository = scope.get(),
        )
    }
}
