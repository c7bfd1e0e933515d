/*
 * Exposes one nullable user identifier string to the billing processor.
 */
package com.beldarex.billing

interface BillingProcessorDataProvider {
    val obfuscatedUserId: String?
}
