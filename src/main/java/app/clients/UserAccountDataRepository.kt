/*
 * Reads fields of the signed-in user through one helper that turns any failure while loading the
 * user holder into a NoAccount error.
 */
package app.clients

import app.user.remote.UserRepository
import com.beldarex.domain.Result
import com.beldarex.domain.get
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.util.getOrThrow
import com.valrebex.create.framework.domain.model.user.MagistoUser

/**
 * Provide the user account data of interest
 */
class UserAccountDataRepository(private val userInteractor: UserRepository) : UserAccountDataProvider {
    /**
     * Runs query on the loaded user; any exception, whether thrown by getOrThrow or by query
     * itself, is caught and mapped to NoAccount.
     */
    private suspend fun <T> queryUser(query: MagistoUser.() -> T): Result<T, UserAccountDataProvider.Error.NoAccount> =
        (try {
            Result.success<T, Throwable>(query(userInteractor.getUserHolder().getOrThrow().magistoUser))
        } catch (e: Throwable) {
            Result.error<T, Throwable>(e)
        }).mapError { UserAccountDataProvider.Error.NoAccount }

    override suspend fun provideAccountType(): Result<String, UserAccountDataProvider.Error.NoAccount> =
        queryUser { activePackage.title }

    /**
     * Unlike provideAccountType, the Result is flattened with get into a nullable Int.
     */
    override suspend fun provideMaximumDuration(): Int? =
        queryUser { capabilities.freeVideoDuration }.get()
}
