/*
 * Koin definition building an AccountLabelMapper from its single dependency, resolved by type.
 */
package app.di6

import app.upsell.label.AccountLabelMapper
import org.koin.core.definition.Definition

internal object SettingsRepositoryDefinition {

    val instance: Definition<AccountLabelMapper> = {
        AccountLabelMapper(
            get()
        )
    }
}
