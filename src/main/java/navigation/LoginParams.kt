/*
 * Defines the two shapes of login arguments: a fragment flow carrying upsell origin, label,
 * activity and a purchase flag, or a plain activity flow.
 */
package navigation

import android.app.Activity
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label

sealed class LoginParams {

    data class LoginFragmentParams(
            val upsellOrigin: UpsellOrigin,
            val label: Label,
            val activity: Activity,
            val isPurchase: Boolean
    ): LoginParams()

    data class LoginActivityParams(val activity: Activity): LoginParams()
}
