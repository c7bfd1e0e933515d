package labels

import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import kotlinx.coroutines.runBlocking

/**
 * The duration limit's paid-feature label, read from the provider when the storyboard's lazy label
 * is first used.
 */
class DurationLabelSupplier(private val provider: PaidFeatureLabelProvider) : () -> PaidFeatureLabel {
    override fun invoke(): PaidFeatureLabel = runBlocking { provider.provideDurationLabel() }
}
