/*
 * Koin definition creating a CurrencyPriceFormatter, which needs no dependencies.
 */
package app.di6

import org.koin.core.definition.Definition
import app.upsell3.CurrencyPriceFormatter

object CurrencyPriceFormatterDefinition {

    val instance: Definition<CurrencyPriceFormatter> = {
        CurrencyPriceFormatter()
    }
}
