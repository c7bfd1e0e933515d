package app.billing

import com.beldarex.billing.data.SkuDetails
import com.valrebex.create.framework.domain.model.user.MagistoUser

/**
 * Keeps the store's details of the user's products.
 */
interface ProductPurchaseService {

    suspend fun syncUser(user: MagistoUser)

    suspend fun clearSkuDetails()

    suspend fun loadSkuDetails(skus: ArrayList<String>): List<SkuDetails>?
}
