package app.di5

import android.content.Context
import app.dialog.FullscreenDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.feedback.DialogLifecycleTracker

/**
 * Factory definition for the FullscreenDialog.
 *
 */
object LayoutViewDefinition {

    /**
     * Instance. Provides FullscreenDialog with a context and a layout id parameter.
     *
     */
    val instance: Function2<Scope, ParametersHolder, FullscreenDialog> = { scope: Scope, (context: Context, layoutId: Int): ParametersHolder ->
        FullscreenDialog(context, layoutId).apply {
            // The dialog is built first and the tracker is attached before it is returned, so
            // every FullscreenDialog from this factory reports its lifecycle to the shared tracker.
            dialogLifecycleListener = scope.get<DialogLifecycleTracker>()
        }
    }
}
