// Stand-in for Google Play Billing's SkuDetailsParams and BillingFlowParams, which can't be had here
// (see BillingClient).
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skuType: String, val skusList: List<String>) {
    class Builder internal constructor() {
        private var type = ""
        private var skus: List<String> = emptyList()

        fun setType(type: String): Builder = apply { this.type = type }
        fun setSkusList(skusList: List<String>): Builder = apply { skus = ArrayList(skusList) }
        fun build(): SkuDetailsParams = SkuDetailsParams(type, skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(
    val skuDetails: SkuDetails?,
    val obfuscatedAccountId: String?,
    val subscriptionUpdateParams: SubscriptionUpdateParams?
) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null
        private var accountId: String? = null
        private var updateParams: SubscriptionUpdateParams? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }
        fun setObfuscatedAccountId(obfuscatedAccountid: String): Builder = apply { accountId = obfuscatedAccountid }
        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams): Builder = apply { updateParams = params }
        fun build(): BillingFlowParams = BillingFlowParams(skuDetails, accountId, updateParams)
    }

    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String?) {
        class Builder internal constructor() {
            private var token: String? = null

            fun setOldPurchaseToken(purchaseToken: String): Builder = apply { token = purchaseToken }
            fun build(): SubscriptionUpdateParams = SubscriptionUpdateParams(token)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
