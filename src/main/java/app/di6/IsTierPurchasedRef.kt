/*
 * Adapts a DurationLimitationProvider to Function1<Tier, Boolean>, forwarding each invocation to
 * its isTierPurchased with the same tier.
 */
package app.di6

import com.beldarex.engagement.domain.model.templates.Tier
import kotlin.jvm.functions.Function1
import upsell.base.DurationLimitationProvider

// Bound reference to DurationLimitationProvider.isTierPurchased
class IsTierPurchasedRef(val recv: DurationLimitationProvider) :
    Function1<Tier, Boolean> {

    override fun invoke(p1: Tier): Boolean = recv.isTierPurchased(p1)
}
