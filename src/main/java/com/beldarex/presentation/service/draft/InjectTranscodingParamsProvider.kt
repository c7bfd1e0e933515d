package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.interactions.TranscodingParamsProvider
import yx.a_2

class InjectTranscodingParamsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> TranscodingParamsProvider {

    /**
     * Nothing is cached, so each call looks the provider up again, forwarding a null qualifier or
     * parameters unchanged.
     */
    override operator fun invoke(): TranscodingParamsProvider =
        h1_2.j(callbacks).a(parameters, TranscodingParamsProvider::class, qualifier)
}
