/*
 * Resolves a plan name for a label. It returns null when the user holder cannot be loaded, and a
 * fixed all-caps string for new-world packages. Otherwise it returns the title of the monthly
 * labelled product, or null when none exists.
 */
package upsell2

import async.CacheStore
import app.user.remote.UserRepository
import com.beldarex.common.android.res.StringsProvider
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.vimeocreate.videoeditor.moviemaker.R
import app.upsell.label.PricingWorldProvider
import app.billing.LabelledProductsRepository

class UpsellLabelProvider(
    private val userInteractor: UserRepository,
    private val labelledProductsRepository: LabelledProductsRepository,
    private val upsellAnalyticsSender: CacheStore,
    private val pricingWorldProvider: PricingWorldProvider,
    private val stringsProvider: StringsProvider,
) : UpsellPlanNameProvider {

    override suspend fun getPlanNameForLabel(label: Label): String? {
        if (label == null) return null

        val magistoUser = when (val result = userInteractor.getUserHolder()) {
            is Result.Success -> result.value.magistoUser
            else -> return null
        }

        // Checked before the product lookup, so new-world users never trigger the lookup or the
        // not-found report.
        if (pricingWorldProvider.isNewWorld(magistoUser.activePackage.type)) {
            return stringsProvider.getString(R.string.upgrade_label_all_caps)
        }

        return labelledProductsRepository.findLabelledProduct(
            label = label,
            duration = PackageDuration.MONTH
        ).also {
            // also runs before ?.title, so the not-found report fires only for a missing product,
            // passing this class's name.
            if (it == null) upsellAnalyticsSender.onProductNotFound(javaClass.name)
        }?.title
    }
}
