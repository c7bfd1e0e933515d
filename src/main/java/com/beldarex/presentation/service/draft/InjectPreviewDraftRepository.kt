package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.repository.PreviewDraftRepository
import yx.a_2

class InjectPreviewDraftRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> PreviewDraftRepository {
    /**
     * No instance is held, so each invoke looks the repository up again with the stored qualifier
     * and parameters.
     */
    override operator fun invoke(): PreviewDraftRepository =
        h1_2.j(callbacks).a(parameters, PreviewDraftRepository::class, qualifier)
}
