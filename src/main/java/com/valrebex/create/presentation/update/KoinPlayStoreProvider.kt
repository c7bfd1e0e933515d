package com.valrebex.create.presentation.update

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.presentation.util.PlayStoreUtils

class KoinPlayStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val scopeOwner: () -> Any
) : () -> PlayStoreUtils {
    /**
     * Resolves PlayStoreUtils in the scope from scopeOwner, with no qualifier; runs once per
     * activity through the lazy.
     */
    override fun invoke(): PlayStoreUtils = h1_2.j(callbacks).get(scopeOwner, PlayStoreUtils::class, null)
}
