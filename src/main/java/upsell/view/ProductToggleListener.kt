package upsell.view

import com.google.android.material.button.MaterialButtonToggleGroup
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.firstProductId
import com.valrebex.create.framework.upsell.domain.model.secondProductId

/**
 * Toggle listener for handling selection in the products pair toggle.
 * @param owner The view of the listener. It holds references to the buttons and the current resource.
 */
internal class ProductToggleListener(
    private val owner: MultipleProductsUpsellView
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Only the check event is handled, since the group also reports the previously checked button
     * becoming unchecked.
     */
    override fun a(
        checkedId: Int,
        isChecked: Boolean
    ) {
        if (isChecked) {
            val uiUpsellResource: UiUpsellResource
            val productId: String?
            if (checkedId == owner.button1.id) {
                // Without a bound resource there is nothing to select, so the event is ignored.
                uiUpsellResource = owner.currentResource ?: return
                productId = uiUpsellResource.firstProductId
            } else if (checkedId == owner.button2.id) {
                uiUpsellResource = owner.currentResource ?: return
                productId = uiUpsellResource.secondProductId
            } else {
                return
            }
            owner.selectResource(uiUpsellResource, productId)
        }
    }
}
