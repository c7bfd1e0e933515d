package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.repository.CreationFlowRepository
import yx.a_2

class InjectCreationFlowRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> CreationFlowRepository {

    /**
     * Lookup runs on every call because no result is kept, with the qualifier and parameters
     * forwarded exactly.
     */
    override operator fun invoke(): CreationFlowRepository =
         h1_2.j(callbacks).a(parameters, CreationFlowRepository::class, qualifier)
}
