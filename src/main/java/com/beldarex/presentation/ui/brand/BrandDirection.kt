/*
 * Navigation action pairing an action id with `BrandArgs`. The `arguments` property builds a fresh
 * Bundle on each access.
 */
package com.beldarex.presentation.ui.brand

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections

class BrandDirection(
    @IdRes override val actionId: Int,
    private val args: BrandArgs
) : NavDirections {

    override val arguments: Bundle get() = args.toBundle()
}
