package com.beldarex.presentation.ui.storyboard

import android.os.Bundle
import androidx.navigation.NavDirections
import b1.BundleUtils

/**
 * Navigation direction that carries only an action id.
 */
class StoryboardDirection(override val actionId: Int) : NavDirections {
    /**
     * Getter, so BundleUtils.bundleU() runs again on every read of arguments.
     */
    override val arguments: Bundle
        get() = BundleUtils.bundleU()
}
