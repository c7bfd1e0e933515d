package app.create.ui.navigation

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * An activity whose content is [activityLayout], holding the nav host [navHostFragmentId].
 */
interface NavHostOwner {
    @get:LayoutRes
    val activityLayout: Int

    @get:IdRes
    val navHostFragmentId: Int
}
