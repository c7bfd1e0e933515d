package app.di5

import org.koin.core.parameter.ParametersHolder

// Parameters used when resolving the preview draft repository
class FalseProvider : () -> ParametersHolder {
    /**
     * Supplies false as the only parameter for the draft repository lookup.
     */
    override fun invoke(): ParametersHolder = androidx.datastore.preferences.protobuf.h1_2.k(false)
}
