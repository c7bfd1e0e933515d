/*
 * Creates TranscriptApi as a Retrofit service for a fixed base URL, with client settings from
 * FeatureModule.createRetrofitOf.
 */
package app.di

import api.TranscriptApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TranscriptApiDefinition : Function2<Scope, ParametersHolder, TranscriptApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TranscriptApi =
        FeatureModule.createRetrofitOf("https://app.example/").create(TranscriptApi::class.java)
}
