/*
 * Retry callback that restarts the splash activity's navigation flow when invoked.
 */
package app.session

import com.valrebex.create.presentation.splash.SplashActivity

class SplashRetryAction(
    private val activity: SplashActivity
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.startNavigation()
    }
}
