package com.beldarex.presentation.di.module

import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.MediaTranscoder
import com.valrebex.transcoding.android.NativeMediaTranscoder
import injection.Scope
import parameters.ParametersHolder

/**
 * Native transcoder over the shared FileManager; the error callback discards every Throwable, so
 * failures reported through it go unseen here.
 */
internal object MediaTranscoderDefinition : Function2<Scope, ParametersHolder, MediaTranscoder> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaTranscoder = NativeMediaTranscoder(scope.get(null, FileManager::class, null)) { _: Throwable -> }
}
