package app.presentation.dialogs

import androidx.compose.runtime.Composable
import video.ui.ScreenHost

/**
 * Composable lambda created once and cached as a singleton.
 */
public object ComposeSingletons {

    /**
     * Built once, so recomposition reuses the same lambda instance and only renders the screen
     * host content.
     */
    public val downloadDialogContent: @Composable () -> Unit = {
        ScreenHost()
    }
}
