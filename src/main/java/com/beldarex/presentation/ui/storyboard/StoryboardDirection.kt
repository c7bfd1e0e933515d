package com.beldarex.presentation.ui.storyboard

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf

/**
 * Navigation direction that carries only an action id.
 */
class StoryboardDirection(override val actionId: Int) : NavDirections {
    /**
     * Getter, so bundleOf() runs again on every read of arguments.
     */
    override val arguments: Bundle
        get() = bundleOf()
}
