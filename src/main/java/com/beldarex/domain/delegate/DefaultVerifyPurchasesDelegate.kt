package com.beldarex.domain.delegate

/**
 * Purchases are always sent for verification.
 */
class DefaultVerifyPurchasesDelegate : VerifyPurchasesDelegate {
    override val verifyPurchases: Boolean
        get() = true
}
