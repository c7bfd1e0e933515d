package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.data.ab.CreationFlowFeatureManager
import yx.a_2

class InjectCreationFlowFeatureManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> CreationFlowFeatureManager {
    /**
     * Resolved anew on each invoke, since no instance is held, using the same callbacks, qualifier
     * and parameters.
     */
    override operator fun invoke(): CreationFlowFeatureManager =
        h1_2.j(callbacks).a(parameters, CreationFlowFeatureManager::class, qualifier)
}
