/*
 * Decides whether the user is on the new pricing world from the active package's account type,
 * then uses that to add an "_sp" suffix to labels and to filter labelled products. isNewWorldUser
 * blocks on a local user lookup on every call.
 */
package app.upsell.label

import app.user.remote.UserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.domain.model.user.MagistoUser
import kotlinx.coroutines.runBlocking

class NewWorldEligibility(private val userInteractor: UserRepository) : PricingWorldProvider {
    override fun isNewWorldUser(): Boolean {
        val activePackage = runBlocking {
            userInteractor.getUserHolder(RefreshPolicy.LOCAL)
                .get()?.magistoUser?.activePackage
        }

        return isNewWorld(activePackage?.type)
    }

    override fun appendSpSuffix(label: Label?): String {
        // A null label leaves only the suffix for new-world users and no text otherwise.
        return if (isNewWorldUser()) "${label?.value ?: ""}_sp" else (label?.value ?: "")
    }

    override fun filterSpLabelledProducts(
        user: MagistoUser?,
        labelledProductList: List<LabelledProduct>?
    ): ArrayList<LabelledProduct>? {
        val filteredList = labelledProductList?.let {
            val temp = ArrayList<LabelledProduct>()
            labelledProductList.forEach { labelledProduct ->
                val isNewWorldUser = isNewWorld(user?.activePackage?.type)
                val spLabelFound = labelledProduct.labels.count { it.endsWith("_sp") } > 0
                // Keeps a product only when its having any label ending in "_sp" matches the
                // user's world: new-world users keep sp products, others keep the rest; a null
                // list returns null.
                if ((isNewWorldUser && spLabelFound) || (!isNewWorldUser && !spLabelFound)) temp.add(labelledProduct)
            }
            temp
        }

        return filteredList
    }

    override fun isNewWorld(vimeoAccountType: VimeoAccountType?): Boolean {
        return vimeoAccountType?.isNewWorld == true
    }
}
