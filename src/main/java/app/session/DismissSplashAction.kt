/*
 * Splash callback that hands off to the device-auth registration to launch the introduction or
 * main screen, then finishes the splash.
 */
package app.session

import deeplink.args.LaunchArgs
import com.valrebex.create.presentation.splash.SplashActivity

class DismissSplashAction(
    private val activity: SplashActivity
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        activity.deviceAuthRegistration.value.launchIntroductionOrMain(
            LaunchArgs(
                true
            )
        )
        activity.finish()
    }
}
