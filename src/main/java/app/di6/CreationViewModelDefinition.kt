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
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): CreationViewModel2 {
        // Each dependency must already be registered in a loaded module, or resolution fails when
        // this definition runs.
        return CreationViewModel2(
            context = _param_scope.androidContext(),
            serviceManager = _param_scope.get(),
            processingStateRepo = _param_scope.get(),
            creationFlowDataProvider = _param_scope.get(),
            creationFlowRepository = _param_scope.get(),
            sendReportUtil = _param_scope.get(),
            uploadRepository = _param_scope.get(),
            galleryDataProvider = _param_scope.get(),
            errorEventTracker = _param_scope.get(),
            fileManager = _param_scope.get(),
            draftsCreationManager = _param_scope.get(),
            network = _param_scope.get(),
            eventSender = _param_scope.get(),
            uploadMediaItemManager = _param_scope.get(),
            launchOriginProvider = _param_scope.get(),
            previewDraftRepository = _param_scope.get(),
            originRepository = _param_scope.get(),
            stylesRepository = _param_scope.get(),
        )
    }
}
