/*
 * Supplies a StockInteraction on demand. It passes the component callbacks to h1_2.j, then calls a
 * on the result with the stored parameters, the StockInteraction class and the qualifier. Either
 * of the last two inputs may be null.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import yx.a_2

class StockFragmentInteractionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : Function0<StockInteraction?> {
    // Resolves the interaction from the DI container bound to the callbacks
    override fun invoke(): StockInteraction? {
        // Nothing is cached here, so each invoke repeats the lookup.
        return h1_2.j(callbacks).a(parameters, StockInteraction::class, qualifier,)
    }
}
