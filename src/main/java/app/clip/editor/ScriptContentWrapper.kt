/*
 * Composes the zalvalix screen inside AppTheme from the fragment's view model: the scripts come
 * from zalvalixState as Compose state, and a warning flag comes from the events LiveData. Each
 * user action is handed to a callback object or lambda bound to the fragment or its view model,
 * and two of these lambdas only log analytics.
 */
package app.clip.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment
import zalvalix.NavigationAction

/**
 * Builds the zalvalix screen from the fragment's view model and routes every screen action
 * back to it.
 */
class ScriptContentWrapper(private val fragment: ScriptFragment) {
    @Composable
    operator fun invoke() {
        AppTheme {
            // collectAsState recomposes the screen whenever zalvalixState emits; only its scripts
            // field is read.
            val state = fragment.viewModel.zalvalixState.collectAsState()
            // The lambda tests each event against SHOW_POPUP_WARNING, and observeAsState supplies
            // false until the LiveData holds a value.
            val showPopupWarning = TransformLiveData(fragment.viewModel.events) {
                it == NavigationAction.SHOW_POPUP_WARNING
            }.observeAsState(false)
            // Arguments are positional, so the lambda order must match the ZalvalixScreen
            // parameter order.
            ZalvalixScreen(
                state.value.scripts,
                showPopupWarning.value,
                OnSavePressedReference(fragment),
                OnBackPressedReference(fragment),
                OnDismissLeavingPopupReference(fragment.viewModel),
                OnConfirmLeavingReference(fragment.viewModel),
                ScriptResetLambda(fragment),
                RemoveScriptItemLambda(fragment),
                DeleteClipActionLambda(fragment),
                ScriptItemOptionClickLambda@{
                    // Only records the ellipsis-icon click under the ZALVALIX_MODAL location; the
                    // lambda argument is not used.
                    fragment.viewModel.analytics
                        .trackOnClipsScreenClickOnEllipsesIconEvent(
                            CaptureEventsLocation.ZALVALIX_MODAL.analyticName
                        )
                },
                ScriptItemDeleteClickLambda@{
                    // The received index is shifted by one, so index 2 is logged as position 3;
                    // location and flow both derive from currentFlow, with null and sourceKey also
                    // passed to toCaptureEventsFlow.
                    fragment.viewModel.analytics
                        .trackOnClipsScreenClickToClearClipTextEvent(
                            scriptItemPosition = it + 1,
                            captureEventsLocation = fragment
                                .viewModel.currentFlow.toCaptureEventsLocation(),
                            captureEventsFlow = toCaptureEventsFlow(
                                fragment.viewModel.currentFlow, null, fragment.viewModel.sourceKey
                            )
                        )
                },
                ZalvalixTextChangeLambda(fragment),
                ScrollInScreenLambda(fragment)
            )
        }
    }
}
