/*
 * Wraps a receiver as a zero-argument function that calls loadMore on it; invoke throws
 * ClassCastException unless the receiver is a TemplatesPreviewViewModel.
 */
package com.beldarex.engagement.presentation.screens.preview

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadMoreReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, TemplatesPreviewViewModel::class.java, "loadMore", "loadMore()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as TemplatesPreviewViewModel).loadMore()
    }
}
