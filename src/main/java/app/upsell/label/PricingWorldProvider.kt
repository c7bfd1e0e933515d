package app.upsell.label

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.domain.model.user.MagistoUser

/**
 * Tells the new pricing world from the old one for the current user, their labels and products.
 */
interface PricingWorldProvider {

    fun isNewWorldUser(): Boolean

    fun appendSpSuffix(label: Label?): String

    fun filterSpLabelledProducts(user: MagistoUser?, labelledProductList: List<LabelledProduct>?): ArrayList<LabelledProduct>?

    fun isNewWorld(vimeoAccountType: VimeoAccountType?): Boolean
}
