/*
 * Implements FeedStore with a sync that returns immediately and does no work.
 */
package features

import app.featureflags.AbExperimentManager
import app.user.remote.MagistoUserRepository

class ExperimentSyncImpl(
    private val abExperimentManager: AbExperimentManager,
    private val userRepository: MagistoUserRepository
): FeedStore {
    override fun sync() {}
}
