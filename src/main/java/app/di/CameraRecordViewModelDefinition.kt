package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.camera2.CameraRecordViewModel
import app.ui.common.StateFlowHolder
import zalvalix.ZalvalixStateHolder

/**
 * Koin view model definition for [CameraRecordViewModel]. The rotation helper and the
 * zalvalix state holder are passed as parameters; the other dependencies are resolved
 * from the scope.
 */
object CameraRecordViewModelDefinition : Function2<Scope, ParametersHolder, CameraRecordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraRecordViewModel {
        // The two parameters must come in this order, rotation helper first; they are matched by
        // position and type.
        val (rotationHelper: StateFlowHolder, store: ZalvalixStateHolder) = parameters
        return CameraRecordViewModel(
            rotationHelper = rotationHelper,
            transcriptQueue = scope.get(),
            mediaStoreProvider = scope.get(),
            tourPointStorage = scope.get(),
            cameraCaptureAnalytics = scope.get(),
            postCaptureDirectionsInteractor = scope.get(),
            zalvalixStore = store
        )
    }
}
