/*
 * Wraps the suspending label provider as a plain function, blocking the calling thread until
 * provideDurationLabel returns its label.
 */
package purchase.upsell

import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import kotlinx.coroutines.runBlocking

class PaidFeatureLabelLambda(
    private val provider: PaidFeatureLabelProvider
) : () -> PaidFeatureLabel {
    override fun invoke(): PaidFeatureLabel {
        return runBlocking { provider.provideDurationLabel() }
    }
}
