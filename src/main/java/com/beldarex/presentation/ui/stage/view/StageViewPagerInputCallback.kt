/*
 * Callback that turns user input on the given ViewPager2 on or off.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2

internal class StageViewPagerInputCallback(
    private val receiver: ViewPager2
) : Function1<Boolean, Unit> {
    override fun invoke(input: Boolean) {
        receiver.isUserInputEnabled = input
    }
}
