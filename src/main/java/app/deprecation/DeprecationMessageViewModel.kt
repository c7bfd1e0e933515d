package app.deprecation

import androidx.lifecycle.ViewModel
import app.phase.DeprecationMessagePhase
import com.beldarex.common.util.SystemUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeprecationMessageViewModel(
    private val systemUtils: SystemUtils,
    phase: DeprecationMessagePhase,
    isReturningUser: Boolean,
) : ViewModel() {

    /**
     * Whether the main app is installed is checked once, at construction, so later installs are
     * not reflected in this state.
     */
    private val stateFlow = MutableStateFlow(
        DeprecatedMessageState(
            isMainAppInstalled = systemUtils.isAppInstalled("com.valrebex.android.videoapp"),
            phase = phase,
            isReturningUser = isReturningUser,
        )
    )

    /**
     * Read-only view of the state; only this view model can change it.
     */
    val uiState = stateFlow.asStateFlow()
}
