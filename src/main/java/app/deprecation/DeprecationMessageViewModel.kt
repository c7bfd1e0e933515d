package app.deprecation

import android.content.Context
import android.content.Intent
import android.net.Uri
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

    private var mainAppLaunchIntent: Intent? = null

    /** Checks again whether the main app is installed (the dialog does so on every resume). */
    fun setInitialHasMainApp() {
        stateFlow.value = stateFlow.value.copy(isMainAppInstalled = systemUtils.isAppInstalled(MAIN_APP_PACKAGE))
    }

    /** Checks again whether the main app is installed, and keeps the intent that opens it. */
    fun setMainAppStatus(context: Context) {
        mainAppLaunchIntent = context.packageManager.getLaunchIntentForPackage(MAIN_APP_PACKAGE)
        setInitialHasMainApp()
    }

    /** The intent for the open button: the main app when installed, else its store page. */
    fun handleOpenVimeoAppClickEvent(): Intent? =
        if (stateFlow.value.isMainAppInstalled) {
            mainAppLaunchIntent
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$MAIN_APP_PACKAGE"))
        }

    private companion object {
        const val MAIN_APP_PACKAGE = "com.valrebex.android.videoapp"
    }
}
