// Stand-in for Google Play Billing's BillingResult, which can't be had here (see BillingClient).
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"
}
