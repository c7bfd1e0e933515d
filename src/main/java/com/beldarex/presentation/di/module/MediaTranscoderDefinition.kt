/*
 * Provides the MediaTranscoder abstraction through the native transcoder implementation, built
 * with the FileManager resolved from the scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.MediaTranscoder
import com.valrebex.transcoding.android.NativeMediaTranscoder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MediaTranscoderDefinition : Function2<Scope, ParametersHolder, MediaTranscoder> {
    /**
     * The second argument is a trailing lambda that accepts a Throwable and has an empty body.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaTranscoder = NativeMediaTranscoder(scope.get<FileManager>()) { _: Throwable -> }
}
