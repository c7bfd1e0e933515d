/*
 * Enables the feature only for a logged-in user whose ZALVALIX flag value is 1.
 */
package features

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import app.user.remote.LoggedInCheck
import app.user.remote.MagistoUserRepository
import kotlinx.coroutines.runBlocking

class ZalvalixFeatureImpl(
    private val manager: AbExperimentManager,
    private val userRepository: MagistoUserRepository,
) : TrackStore {
    /**
     * The login check runs first under runBlocking on every read, blocking the caller even when
     * the flag is off; anything but true disables it.
     */
    override val isEnabled: Boolean
        get() = runBlocking { LoggedInCheck(userRepository)() } == true &&
                manager.getFlagValue(ABTestName.ZALVALIX) == 1
}
