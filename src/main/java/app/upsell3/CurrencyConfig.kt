/*
 * Holds how a currency is shown: its symbol, whether it leads the amount, and spacing.
 */
package app.upsell3

data class CurrencyConfig(
    val currency: String = "",
    val isStartWithCurrency: Boolean = true,
    val hasWhiteSpace: Boolean = true
)
