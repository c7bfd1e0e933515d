/*
 * Extends the base user store so that a failed user read is retried against a fallback storage,
 * whose result is returned whether it succeeds or not.
 */
package app.publish

import account2.FallbackUserStorage
import app.account2.BaseUserStore
import app.data.MagistoUserStore
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.MagistoUser

class FallbackUserStore(
    storage: MagistoUserStore,
    private val fallbackStorage: FallbackUserStorage
) : BaseUserStore(storage) {

    override suspend fun get(): Result<MagistoUser> {
        var result = super.get()
        if (result !is Result.Failure) {
            return result
        }
        // Only a failed primary lookup falls back; a fallback hit is saved locally
        result.exception
        result = fallbackStorage.fetchAccount()

        // Only a success is saved; a fallback failure is returned as is and replaces the primary
        // failure.
        if (result is Result.Success<MagistoUser>) {
            this.save(result.value)
        }

        return result
    }
}
