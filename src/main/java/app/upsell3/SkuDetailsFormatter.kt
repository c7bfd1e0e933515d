/*
 * Renders SKU details as one line: ID, numeric price, formatted price and currency code.
 */
package app.upsell3

import com.beldarex.billing.data.SkuDetails

object SkuDetailsFormatter : (SkuDetails) -> String {
    override fun invoke(skuDetails: SkuDetails): String =
        with(skuDetails) { "sku:$sku, p:${price.value}, f:${price.formatted}, c:${price.currencyCode}" }
}
