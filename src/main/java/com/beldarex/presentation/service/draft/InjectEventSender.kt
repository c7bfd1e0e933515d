package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.analytics.EventSender
import yx.a_2

class InjectEventSender(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> EventSender {
    /**
     * Each call looks the sender up again, because no instance is kept, forwarding a null
     * qualifier unchanged.
     */
    override operator fun invoke(): EventSender =
        h1_2.j(callbacks).a(parameters, EventSender::class, qualifier)
}
