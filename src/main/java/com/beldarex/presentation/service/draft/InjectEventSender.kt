/*
 * Resolves an EventSender from Koin on demand; invoking it passes the captured qualifier and
 * parameters to get on the stored component.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.analytics.EventSender
import org.koin.core.qualifier.Qualifier

internal class InjectEventSender(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EventSender {
    /**
     * Nothing is cached between calls.
     */
    override operator fun invoke(): EventSender =
        callbacks.get<EventSender>(qualifier, parameters)
}
