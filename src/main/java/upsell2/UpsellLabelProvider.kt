package upsell2

import analytics.UpsellAnalyticsSender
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
    private val upsellAnalyticsSender: UpsellAnalyticsSender,
    private val pricingWorldProvider: PricingWorldProvider,
    private val stringsProvider: StringsProvider,
) : UpsellLabelSource {

    /**
     * Returns null when the user cannot be loaded.
     */
    override suspend fun getUpsellLabel(label: Label?): String? {
        // With no label there is nothing to look up, so no user fetch or analytics event happens.
        if (label == null) return null

        val magistoUser = when (val result = userInteractor.getUserHolder()) {
            is Result.Success -> result.value
            else -> return null
        }

        // An upgrade label takes priority over any product title.
        if (pricingWorldProvider.shouldShowUpgradeLabel(magistoUser.activePackage.type)) {
            return stringsProvider.getString(R.string.upgrade_label_all_caps)
        }

        // Always looks up the monthly product. A missing product is reported to analytics, and the
        // label is then null.
        return labelledProductsRepository.getLabelledProduct(
            label = label,
            packageDuration = PackageDuration.MONTH
        ).also {
            if (it == null) upsellAnalyticsSender.sendMissingProductEvent(javaClass.name)
        }?.title
    }
}
