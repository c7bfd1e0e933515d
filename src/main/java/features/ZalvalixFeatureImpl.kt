package features

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import app.data.MagistoUserRepository

class ZalvalixFeatureImpl(
    private val manager: AbExperimentManager,
    private val userRepository: MagistoUserRepository,
) : TrackStore {
    /**
     * The login check runs first, so the flag is read only for logged-in users.
     */
    override val isEnabled: Boolean
        get() = userRepository.isLoggedIn() &&
                manager.getFlagValue<Int>(ABTestName.ZALVALIX) == 1
}
