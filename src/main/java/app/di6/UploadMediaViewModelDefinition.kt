/*
 * Koin definition that assembles UploadMediaViewModel from the Android context plus seventeen
 * collaborators, each resolved from the scope by its constructor parameter's type.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import app.state.UploadMediaViewModel
import org.koin.core.parameter.ParametersHolder

internal object UploadMediaViewModelDefinition : Function2<Scope, ParametersHolder, UploadMediaViewModel> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UploadMediaViewModel {
        // Arguments are named, so their order need not match the constructor; they are resolved in
        // the order written, and the first missing binding aborts construction with Koin's lookup
        // exception.
        return UploadMediaViewModel(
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
