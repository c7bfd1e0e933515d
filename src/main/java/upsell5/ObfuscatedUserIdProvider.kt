/*
 * Supplies the billing user ID by blocking on the user repository, preferring appsFlyerDataId over
 * magistoId, or null without a user.
 */
package upsell5

import app.data.MagistoUserRepository
import com.beldarex.billing.BillingProcessorDataProvider
import com.beldarex.domain.util.get
import kotlinx.coroutines.runBlocking

class ObfuscatedUserIdProvider(private val magistoUserRepository: MagistoUserRepository) : BillingProcessorDataProvider {

    override val obfuscatedUserId: String? get() = runBlocking {
        magistoUserRepository.get().get()?.let { user ->
            user.appsFlyerDataId ?: user.magistoId
        }
    }
}
