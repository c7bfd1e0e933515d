/*
 * Account type comes back as a Result failing only with NoAccount; the maximum duration may be
 * null.
 */
package com.beldarex.domain.interactions

import com.beldarex.domain.Result

interface UserAccountDataProvider {
    sealed class Error {
        object NoAccount : Error()
    }

    suspend fun provideAccountType(): Result<String, Error>

    /**
     * Return Maximum video duration
     */
    suspend fun provideMaximumDuration(): Int?
}
