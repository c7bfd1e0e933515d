/*
 * Function-object click handler that reports the resource's second product id to its UpsellV8View
 * owner's listener as a purchase click.
 */
package upsell.view

import android.view.View
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.secondProductId

class SecondProductClick(
    val owner: UpsellV8View,
    val resource: UiUpsellResource
) : (View) -> Unit {
    override operator fun invoke(v: View) {
        owner.listener?.onPurchaseClicked(
            resource.secondProductId
        )
    }
}
