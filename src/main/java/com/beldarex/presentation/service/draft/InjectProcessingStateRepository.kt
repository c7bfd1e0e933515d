package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.repository.ProcessingStateRepository
import yx.a_2

class InjectProcessingStateRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> ProcessingStateRepository {

    /**
     * The lookup is repeated on every invoke, and the nullable qualifier and parameters are passed
     * through as given.
     */
    override operator fun invoke(): ProcessingStateRepository =
        h1_2.j(callbacks).a(parameters, ProcessingStateRepository::class, qualifier)
}
