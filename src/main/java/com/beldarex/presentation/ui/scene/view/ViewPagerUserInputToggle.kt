/*
 * Enables or disables user scrolling on the pager according to a flag.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.viewpager2.widget.ViewPager2

class ViewPagerUserInputToggle(private val pager: ViewPager2) : (Boolean) -> Unit {

    override fun invoke(isEnabled: Boolean) {
        pager.isUserInputEnabled = isEnabled
    }
}
