/*
 * Pages fragments from the mutable tabs list: the page count and titles come from that list, and
 * each page's fragment is built by calling its tab's instantiate lambda.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = tabs[position].instantiate()

    override fun getCount(): Int = tabs.size
    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    val tabs: ArrayList<TabItem> = ArrayList()

    class TabItem(val instantiate: () -> Fragment) {
        val title: String = ""
    }
}
