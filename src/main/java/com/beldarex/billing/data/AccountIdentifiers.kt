/*
 * Holds the two optional account identifiers copied from a purchase.
 */
package com.beldarex.billing.data

data class AccountIdentifiers(
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?
)
