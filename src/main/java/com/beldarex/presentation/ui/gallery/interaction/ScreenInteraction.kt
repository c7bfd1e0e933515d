package com.beldarex.presentation.ui.gallery.interaction

import androidx.lifecycle.g0_2
import androidx.lifecycle.k_2

interface ScreenInteraction<SCOPE : Any> : k_2 {
    /**
     * Unchecked cast: it fails only when SCOPE is used, if the owner does not implement SCOPE.
     */
    fun g0_2.toScreenScope(): SCOPE = this as SCOPE
}
