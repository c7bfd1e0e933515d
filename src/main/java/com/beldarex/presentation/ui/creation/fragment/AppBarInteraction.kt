/*
 * Lets a caller ask whatever implements it to show the app bar layout.
 */
package com.beldarex.presentation.ui.creation.fragment

interface AppBarInteraction {
    fun showAppBarLayout()
}
