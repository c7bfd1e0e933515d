/*
 * Logs each fullscreen dialog resume and pause to analytics, then mirrors it in isResumed, which
 * starts false.
 */
package ui.feedback

import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsScreen
import app.dialog.FullscreenDialog
import kotlinx.coroutines.flow.MutableStateFlow

class DialogLifecycleTracker(
    private val logger: AnalyticsScreen
) : FullscreenDialog.DialogLifecycleListener {

    /**
     * One flag serves every dialog this listener observes, so the last reported event wins.
     */
    val isResumed = MutableStateFlow(false)

    override fun onDialogResume(dialog: FullscreenDialog) {
        logger.observe(dialog, Lifecycle.Event.ON_RESUME)
        isResumed.value = true
    }

    override fun onDialogPause(dialog: FullscreenDialog) {
        logger.observe(dialog, Lifecycle.Event.ON_PAUSE)
        isResumed.value = false
    }
}
