/*
 * Adapts a receiver into a four-argument callback that forwards the page index, player view, view
 * holder and flag to onPageChanged.
 */
package com.beldarex.engagement.presentation.screens.preview

import com.google.android.exoplayer2.ui.PlayerView

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PageChangedReference(receiver: Any?) :
    FunctionReferenceImpl(4, receiver, TemplatesPreviewFragment::class.java, "onPageChanged", "onPageChanged(ILcom/google/android/exoplayer2/ui/PlayerView;Lcom/beldarex/engagement/presentation/screens/preview/TemplatesPreviewViewHolder;Z)V", 0),
    Function4<Int, PlayerView, TemplatesPreviewViewHolder, Boolean, Unit> {
    override fun invoke(p1: Int, p2: PlayerView, p3: TemplatesPreviewViewHolder, p4: Boolean) {
        (this.receiver as TemplatesPreviewFragment).onPageChanged(p1, p2, p3, p4)
    }
}
