/*
 * Provides a PreviewDraftRepository lazily by calling Koin's get with the saved qualifier and
 * parameters whenever the function is invoked.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.repository.PreviewDraftRepository
import org.koin.core.qualifier.Qualifier

class InjectPreviewDraftRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PreviewDraftRepository {
    /**
     * If Koin has no matching definition, the call fails here instead of at construction.
     */
    override operator fun invoke(): PreviewDraftRepository =
        callbacks.get<PreviewDraftRepository>(qualifier, parameters)
}
