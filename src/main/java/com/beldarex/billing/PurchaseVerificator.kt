/*
 * Checks a purchase's JSON against its signature and returns a Result.
 */
package com.beldarex.billing

import com.beldarex.domain.Result

interface PurchaseVerificator {
    suspend fun verify(originalJson: String, signature: String): Result<Unit, Throwable>
}
