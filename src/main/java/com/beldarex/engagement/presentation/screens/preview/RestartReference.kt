/*
 * Wraps a receiver as a zero-argument function that calls restart on it; invoke throws
 * ClassCastException unless the receiver is a TemplatesPreviewFragment.
 */
package com.beldarex.engagement.presentation.screens.preview

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RestartReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, TemplatesPreviewFragment::class.java, "restart", "restart()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as TemplatesPreviewFragment).restart()
    }
}
