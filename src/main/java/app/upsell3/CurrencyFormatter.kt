package app.upsell3

/**
 * Writes an amount with the currency placed the way a store-formatted price places it.
 */
interface CurrencyFormatter {

    fun format(amount: Double, formattedPrice: String?): String
}
