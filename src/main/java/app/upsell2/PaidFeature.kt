package app.upsell2

import android.os.Parcelable
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * A paid feature the user reached; the upsell banner offers the plan that unlocks it.
 */
sealed class PaidFeature : Parcelable, UpsellAnalyticsTrigger, UpsellOrigin {

    abstract override val analyticsName: String
}
