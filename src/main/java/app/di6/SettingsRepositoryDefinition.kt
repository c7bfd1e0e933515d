package app.di6

import app.upsell.label.AccountLabelMapper

/**
 * Registers AccountLabelMapper; its single positional argument is resolved by type with get().
 */
object SettingsRepositoryDefinition {

    val instance: Instance<AccountLabelMapper> = {
        AccountLabelMapper(
            get()
        )
    }
}
