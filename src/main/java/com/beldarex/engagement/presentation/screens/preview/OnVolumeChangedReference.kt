/*
 * Adapts a receiver into a Boolean callback that forwards to onVolumeChanged; invoke throws
 * ClassCastException unless the receiver is a TemplatesPreviewFragment.
 */
package com.beldarex.engagement.presentation.screens.preview

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnVolumeChangedReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, TemplatesPreviewFragment::class.java, "onVolumeChanged", "onVolumeChanged(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (this.receiver as TemplatesPreviewFragment).onVolumeChanged(p1)
    }
}
