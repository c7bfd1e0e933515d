package app.core

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import postcapture.PostCaptureVariantProvider

/**
 *  Maps the variant of the [ABTestName.POST_CAPTURE_EXPERIENCE] experiment to the post capture variant:
 *      - 1 -> 2
 *      - 2 -> 3
 *      - any other value -> 1 (default)
 */
class PostCaptureExperimentProvider(private val abExperimentManager: AbExperimentManager) : PostCaptureVariantProvider {

    /**
     * Example: experiment variant 2 returns post capture variant 3; 0 or an unknown value returns
     * 1.
     */
    override fun getVariant(): Int {
        return when (abExperimentManager.getFlagValue(ABTestName.POST_CAPTURE_EXPERIENCE)) {
            1 -> 2
            2 -> 3
            else -> 1 // default variant or undefined value
        }
    }
}
