/*
 * Produces a Retrofit converter that reads and writes JSON through a Moshi instance configured
 * here. Custom adapters are registered first and the reflective Kotlin factory last, and Moshi
 * consults them in that order before its built-in adapters.
 */
package app.di8

import app.json.adapter.ZalsaRiaAdapterFactory
import com.beldarex.data.api.adapter.compositionElementsAdapter
import com.valrebex.create.framework.data.network.adapter.HomeMenuJsonAdapter
import com.valrebex.create.framework.data.network.adapter.QuestionsResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioQuestionResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioResourceJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.converter.moshi.MoshiConverterFactory

object JsonAdaptersFactory : Function2<Scope, ParametersHolder, MoshiConverterFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
            MoshiConverterFactory.create(
                    Moshi.Builder().apply {
                        // ZalsaRiaAdapterFactory takes two dependencies from the scope, so the
                        // converter can only be built once both are registered.
                        add(
                                ZalsaRiaAdapterFactory(
                                        scope.get(),
                                        scope.get()
                                )
                        )
                        add(QuestionsResourcesJsonAdapter())
                        add(TalnoLioQuestionResourcesJsonAdapter())
                        add(TalnoLioResourceJsonAdapter())
                        add(HomeMenuJsonAdapter())
                        add(compositionElementsAdapter())
                        // Added last so it handles only the Kotlin classes that none of the
                        // adapters above claims; placed earlier, reflection would take over those
                        // types.
                        add(KotlinJsonAdapterFactory())
                    }.build()
            )
}
