// Stand-in for Google Play Billing's Purchase, PurchaseHistoryRecord and AccountIdentifiers, which can't
// be had here (see BillingClient): read from the purchase's JSON as the library does.
package com.android.billingclient.api

import org.json.JSONObject

private fun JSONObject.skus(): ArrayList<String> {
    val skus = ArrayList<String>()
    optJSONArray("productIds")?.let { array -> for (i in 0 until array.length()) skus.add(array.optString(i)) }
    if (skus.isEmpty() && has("productId")) skus.add(optString("productId"))
    return skus
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val skus: ArrayList<String> get() = json.skus()
    val packageName: String get() = json.optString("packageName")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val developerPayload: String get() = json.optString("developerPayload")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")

    /** 4 (pending) in the JSON is PENDING, anything else is PURCHASED, as in the library. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val accountIdentifiers: AccountIdentifiers?
        get() {
            val accountId = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() }
            val profileId = json.optString("obfuscatedProfileId").takeIf { it.isNotEmpty() }
            return if (accountId == null && profileId == null) null else AccountIdentifiers(accountId, profileId)
        }
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val skus: ArrayList<String> get() = json.skus()
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val developerPayload: String get() = json.optString("developerPayload")
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)
