package com.beldarex.domain.delegate

/**
 * When true - enables purchases verification.
 */
interface VerifyPurchasesDelegate {
    /**
     * False leaves purchases unverified.
     */
    val verifyPurchases: Boolean
}
