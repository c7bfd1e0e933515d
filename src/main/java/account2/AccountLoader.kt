/*
 * Contract for asynchronously loading one account of type A as a Result.
 */
package account2

import com.beldarex.domain.util.Result

interface AccountLoader<A> {

    suspend fun fetchAccount(): Result<A>
}
