package app.di8

import appcontext.ContextAccess
import app.data.DevicePreferences
import injection.Scope2
import parameters.ParametersHolder

/**
 * Receives the scope as this, so the application context comes from it; parameters unused.
 */
val PreviewDraftFactory: (Scope2.(ParametersHolder) -> DevicePreferences) = {
            DevicePreferences(ContextAccess.applicationContext(this))
        }
