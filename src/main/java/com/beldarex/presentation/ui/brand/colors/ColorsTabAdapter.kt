/*
 * Pages between the picker tab and the swatch tab, giving both the same ObservableColor so that a
 * change made in one tab reaches the other.
 */
package com.beldarex.presentation.ui.brand.colors

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@SuppressLint("WrongConstant")
internal class ColorsTabAdapter(
    private val color: ObservableColor,
    fragmentManager: FragmentManager
) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The pager reuses fragments the manager restored without calling getItem, so each of those
     * gets the color here.
     */
    init {
        fragmentManager.fragments.forEach { fragment ->
            (fragment as? ColorTabFragment)?.let { initColor(it) }
        }
    }

    private fun initColor(fragment: ColorTabFragment) {
        fragment.setColor(color)
    }

    override fun getCount() = 2

    /**
     * Position 0 is the picker and 1 is the swatches, and any other position throws.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> ColorsPickerFragment()
            1 -> ColorSwatchesFragment()
            else -> throw IllegalArgumentException("There isn't fragment for the position=$position")
        }.also { initColor(it as ColorTabFragment) }
}
