package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import yx.a_2

class InjectUploadMediaItemManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> UploadMediaItemManager {

    /**
     * Looked up fresh on each call, with the stored qualifier and parameters passed through even
     * when null.
     */
    override operator fun invoke(): UploadMediaItemManager =
        h1_2.j(callbacks).a(parameters, UploadMediaItemManager::class, qualifier)
}
