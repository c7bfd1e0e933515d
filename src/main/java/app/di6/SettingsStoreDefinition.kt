package app.di6

import ay.i_2
import upsell.preferences.UpsellPreferences
import xx.a_2

/**
 * Builds UpsellPreferences from the scope's context; the parameters argument is never read.
 */
internal object SettingsStoreDefinition : Function2<i_2, a_2, UpsellPreferences> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): UpsellPreferences {
        return UpsellPreferences(
            context = j.a_2.h(_param_scope)
        )
    }
}
