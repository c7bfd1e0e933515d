/*
 * Reports trial eligibility by blocking the calling thread until the user is fetched; a
 * MagistoUser is eligible only if gotTrialFromStore is false, and any other result counts as
 * eligible.
 */
package app.core

import app.user.remote.MagistoUserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.user.MagistoUser
import kotlinx.coroutines.runBlocking
import trial.TrialEligibilityProvider

class TrialStatusProvider(private val magistoUserRepository: MagistoUserRepository) : TrialEligibilityProvider {
    override val isTrialEligible: Boolean
        get() = runBlocking {
            val user = magistoUserRepository.get().get()
            if (user is MagistoUser) !user.gotTrialFromStore else true
        }
}
