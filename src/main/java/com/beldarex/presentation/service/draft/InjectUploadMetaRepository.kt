package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.repository.UploadMetaRepository
import yx.a_2

class InjectUploadMetaRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> UploadMetaRepository {

    /**
     * Every invoke repeats the lookup, and null qualifier or parameters are forwarded as given,
     * not replaced.
     */
    override operator fun invoke(): UploadMetaRepository =
        h1_2.j(callbacks).a(parameters, UploadMetaRepository::class, qualifier)
}
