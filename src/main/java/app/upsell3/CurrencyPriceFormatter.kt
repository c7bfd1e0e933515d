/*
 * Builds a price string from a numeric amount. It copies the currency symbol, the side it sits on
 * and the separating space from an already formatted price.
 */
package app.upsell3

class CurrencyPriceFormatter : CurrencyFormatter {
    private val twoPartPattern = "\\S+\\s\\S+".toRegex()

    override fun format(amount: Double, formattedPrice: String?): String {
        val currencyConfig = if (formattedPrice.isNullOrBlank()) {
            CurrencyConfig()
        } else {
            // Strips digits, dots, commas and whitespace, so "9,99 €" leaves "€". That symbol then
            // trails the amount after a space: "4.99 €".
            val currency = Regex("[0-9.,\\s]").replace(formattedPrice, "")
            CurrencyConfig(
                currency,
                isStartWithCurrency = formattedPrice.startsWith(currency),
                hasWhiteSpace = formattedPrice.matches(twoPartPattern)
            )
        }

        return with(currencyConfig) {
            "${if (isStartWithCurrency) currency else amount}${ if(hasWhiteSpace) " " else "" }${if (isStartWithCurrency) amount else currency}"
        }
    }
}
