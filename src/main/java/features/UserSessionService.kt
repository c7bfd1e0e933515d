/*
 * Decides whether capture appears in the gallery from two default A/B values and the signed-in
 * user.
 */
package features

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import app.user.remote.UserRepository
import com.beldarex.data.ab.CoreCaptureFeatureManager
import com.beldarex.domain.util.get
import kotlinx.coroutines.runBlocking

class UserSessionService(
    private val abExperimentManager: AbExperimentManager,
    private val userInteractor: UserRepository
) : CoreCaptureFeatureManager {
    override fun showCaptureInGallery(): Boolean {
        // Both defaults must equal 1; only then does && reach runBlocking, which blocks the
        // caller; a missing user gives null == false, so the result is false.
        return abExperimentManager.getDefaultValue(ABTestName.CAPTURE_IN_GALLERY) == 1 && abExperimentManager.getDefaultValue(
            ABTestName.ZALVALIX
        ) == 1 && runBlocking { userInteractor.getCurrentUser().get()?.isGuest == false }
    }
}
