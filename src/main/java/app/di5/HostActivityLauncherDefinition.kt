/*
 * Creates a HostActivityLauncher bound to an Activity passed in by the caller, and resolves its
 * question interactor from the Koin scope.
 */
package app.di5

import android.app.Activity
import app.launch.HostActivityLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HostActivityLauncherDefinition : Function2<Scope, ParametersHolder, HostActivityLauncher> {
    override fun invoke(scope: Scope, params: ParametersHolder): HostActivityLauncher {
        // The caller must supply the Activity as the first injection parameter.
        val (activity: Activity) = params
        return HostActivityLauncher(
            activity = activity,
            intentQuestionInteractor = scope.get()
        )
    }
}
