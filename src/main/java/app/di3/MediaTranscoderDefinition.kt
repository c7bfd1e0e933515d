/*
 * Koin definition that produces a NativeMediaTranscoder from the scope's FileManager and an error
 * callback.
 */
package app.di3

import com.beldarex.transcoding.FileManager
import com.valrebex.transcoding.android.NativeMediaTranscoder
import logging.NonFatalExceptionsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaTranscoderDefinition : (Scope, ParametersHolder) -> NativeMediaTranscoder {
    override fun invoke(scope: Scope, params: ParametersHolder): NativeMediaTranscoder {
        // The logger is wrapped in ErrorLogFunctionReference, so the transcoder receives only a
        // (Throwable) -> Unit that forwards each error to NonFatalExceptionsLogger.log.
        return NativeMediaTranscoder(
            scope.get<FileManager>(), ErrorLogFunctionReference(
                scope.get<NonFatalExceptionsLogger>()
            )
        )
    }

}
