package app.di5

import android.content.Context
import app.dialog.BaseDialog2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.feedback.DialogLifecycleTracker

/**
 * Factory definition for the BaseDialog2.
 *
 */
object LayoutViewDefinition {

    /**
     * Instance. Provides BaseDialog2 with a context and a layout id parameter.
     *
     */
    val instance: Function2<Scope, ParametersHolder, BaseDialog2> = { scope: Scope, (context: Context, layoutId: Int): ParametersHolder ->
        BaseDialog2(context, layoutId).apply {
            // The dialog is built first and the tracker is attached before it is returned, so
            // every BaseDialog2 from this factory reports its lifecycle to the shared tracker.
            dialogLifecycleListener = scope.get<DialogLifecycleTracker>()
        }
    }
}
