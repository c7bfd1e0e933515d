/*
 * Pager adapter that serves page fragments and titles from a list filled through addTabs, in the
 * order the tabs were added.
 */
package com.beldarex.presentation.ui.base.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The second constructor argument is passed as a plain int, so the lint check for the expected
 * constant is suppressed here.
 */
@SuppressLint("WrongConstant")
class TabsPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, 1) {

    private val tabs: MutableList<TabFragment> = ArrayList()

    /**
     * Throws IndexOutOfBoundsException for a position past the added tabs, whereas getPageTitle
     * returns null in that case.
     */
    override fun getItem(position: Int): Fragment {
        return tabs[position].fragment
    }

    override fun getPageTitle(position: Int): String? {
        return tabs.getOrNull(position)?.title
    }

    /**
     * Appends the tabs in argument order and does not call notifyDataSetChanged.
     */
    fun addTabs(vararg tabs: TabFragment) {
        tabs.forEach {
            addTab(it)
        }
    }

    private fun addTab(tab: TabFragment) {
        this.tabs.add(tab)
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
