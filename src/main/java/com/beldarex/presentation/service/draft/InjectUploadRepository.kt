package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.repository.UploadRepository
import yx.a_2

class InjectUploadRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> UploadRepository {
    /**
     * Resolution happens on every invoke rather than once, using the callbacks, qualifier and
     * parameters given at construction.
     */
    override operator fun invoke(): UploadRepository =
        h1_2.j(callbacks).a(parameters, UploadRepository::class, qualifier)
}
