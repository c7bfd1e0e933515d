/*
 * Picks the label for the current user's next upgrade tier, or null when no user is returned or no
 * matching monthly product is available. The repository calls are suspend functions, so this
 * method blocks the calling thread on each of them.
 */
package upsell2

import app.bratalor.IntentQuestionInteractor
import app.user.remote.MagistoUserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import kotlinx.coroutines.runBlocking
import app.billing.LabelledProductsRepository

internal class UpsellLabelResolver(
    private val magistoUserRepository: MagistoUserRepository,
    private val intentQuestionInteractor: IntentQuestionInteractor,
    private val labelledProductsRepository: LabelledProductsRepository
) : NextTierUpgradeLabelProvider {

    override fun resolveLabel(): Label? {
        // Blocks until the user repository answers; a null user gives no label.
        val user = runBlocking { magistoUserRepository.get().get() } ?: return null
        val label = when {
            user.capabilities.isFreePackage -> {
                // Free users get a basic label, or its business variant when the intent question's
                // business answer was chosen.
                if (intentQuestionInteractor.wasBusinessAnswerChosen()) FrameworkLabel.FOR_BASIC_BUSINESS else FrameworkLabel.FOR_BASIC
            }
            else -> {
                // Paid users get a key built from their package type, so a type value of "pro"
                // gives "upgrade_from_pro".
                val upgradeLabel = "upgrade_from_${user.activePackage.type.value}".toLabelOrNull()
                // The label is kept only if a monthly product is available for it; otherwise the
                // method returns null.
                if (!runBlocking { labelledProductsRepository.isProductAvailable(upgradeLabel, PackageDuration.MONTH, null) }) {
                    return null
                }
                upgradeLabel
            }
        }
        return label
    }
}
