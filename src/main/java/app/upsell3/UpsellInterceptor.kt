package app.upsell3

import app.upsell4.UpsellOwner
import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * Lets a screen take over an upsell request before the purchase dialog is shown.
 */
interface UpsellInterceptor {

    fun shouldIntercept(owner: UpsellOwner, upsellOrigin: UpsellOrigin?): Boolean
}
