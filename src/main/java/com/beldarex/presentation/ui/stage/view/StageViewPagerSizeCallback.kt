/*
 * Forwards a size value to the fragment's changeViewPagerSize as a callback.
 */
package com.beldarex.presentation.ui.stage.view

internal class StageViewPagerSizeCallback(
    private val receiver: StageFragment
) : Function1<Int, Unit> {
    override fun invoke(size: Int) = receiver.changeViewPagerSize(size)
}
