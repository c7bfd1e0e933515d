/*
 * Decides how paid-feature badges on template items are labelled, based on the current user's
 * account type. The account type is cached in a field that two paths keep current: a repository
 * subscription started at construction, and the suspend prepare(), which reads the user once. Both
 * paths post to badgeDisplayStrategyChanged only when the type actually differs, so listeners can
 * rebind their items. bind() then uses the cached type to pick the label text and the flag passed
 * with it.
 */
package engagement.badge

import android.view.View
import app.upsell.label.PricingWorldProvider
import app.user.remote.MagistoUserRepository
import com.beldarex.common.android.res.StringsProvider
import com.beldarex.domain.util.get
import com.beldarex.engagement.domain.model.templates.Tier
import com.beldarex.engagement.presentation.util.CommonBadgeDisplayStrategy
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.isEditable
import com.valrebex.create.framework.domain.model.orUnknown
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PaidFeatureBadgeDisplayStrategy(private val repository: MagistoUserRepository, private val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator, private val pricingWorldProvider: PricingWorldProvider, stringsProvider: StringsProvider) : CommonBadgeDisplayStrategy() {

    /**
     * Emits Unit to signal that badges bound earlier may use a stale account type and should be
     * bound again.
     */
    override val badgeDisplayStrategyChanged = ActionLiveData()

    private val upgradeLabel = stringsProvider.getString(R.string.upgrade_label_camelcase)

    /**
     * Starts as UNKNOWN, so the first known type from either path counts as a change and fires
     * badgeDisplayStrategyChanged.
     */
    private var accountType: VimeoAccountType = VimeoAccountType.UNKNOWN

    init {
        // Launched in GlobalScope, so this subscription is not cancelled with any screen. It keeps
        // updating this instance for as long as the flow emits.
        repository
            .observe()
            .onEach {
                val accountType = it.activePackage.type
                // The new type is compared with the field before it is assigned. For example,
                // UNKNOWN followed by a paid type posts once, and a repeat of the same type posts
                // nothing.
                val isChanged = (accountType != this.accountType)
                if (isChanged) {
                    this.accountType = accountType
                    badgeDisplayStrategyChanged.postValue(Unit)
                }
            }
            .launchIn(GlobalScope)
    }

    override fun bind(itemView: View, tier: Tier) {
        // When isNewWorld is true for the cached type, every badge reads the upgrade label.
        // Otherwise the tier's own localized name is shown.
        val label = if (pricingWorldProvider.isNewWorld(accountType)) {
            upgradeLabel
        } else {
            tier.localized
        }
        // The second PaidFeatureLabel argument is true when isEditable returns false for the
        // cached account type. The tier is cast to the framework Tier to reach isEditable.
        paidFeatureLabelConfigurator.configure(
            itemView.badgeView,
            PaidFeatureLabel(
                label,
                !(tier as com.valrebex.create.framework.domain.model.Tier).isEditable(accountType)
            )
        )
    }

    override suspend fun prepare() {
        // A missing user or package resolves to UNKNOWN through orUnknown. If the field is already
        // UNKNOWN, nothing is posted.
        val accountType = repository.get().get()?.activePackage?.type.orUnknown()
        val isChanged = (accountType != this.accountType)

        if (isChanged) {
            this.accountType = accountType
            badgeDisplayStrategyChanged.postValue(Unit)
        }
    }
}
