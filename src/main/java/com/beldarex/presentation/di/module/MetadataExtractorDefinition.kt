/*
 * Binds MetadataExtractor to the native extractor implementation, which is constructed without any
 * dependencies, so neither the scope nor the call-site parameters are consulted.
 */
package com.beldarex.presentation.di.module

import com.beldarex.transcoding.MetadataExtractor
import com.valrebex.transcoding.android.NativeMetadataExtractor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MetadataExtractorDefinition : Function2<Scope, ParametersHolder, MetadataExtractor> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MetadataExtractor = NativeMetadataExtractor()
}
