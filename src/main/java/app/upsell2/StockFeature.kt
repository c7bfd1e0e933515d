/*
 * Parameterless singleton paid feature for stock, with its own analytics name.
 */
package app.upsell2

import kotlinx.parcelize.Parcelize

@Parcelize
object StockFeature : PaidFeature() {

    override val analyticsName: String = "click_on_try_pro_stock"
}
