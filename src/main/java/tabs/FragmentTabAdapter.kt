package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.j0_2
import androidx.fragment.app.z_2

/**
 * Page count and titles both read from tabs, so the list must hold every page before the pager
 * asks for them.
 */
class FragmentTabAdapter(fm: z_2) : j0_2(fm) {

    override fun getCount(): Int = tabs.size
    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    val tabs: ArrayList<TabItem> = ArrayList()

    /**
     * Each entry builds its fragment lazily through instantiate; title is always empty here.
     */
    class TabItem(val instantiate: () -> Fragment) {
        val title: String = ""
    }
}
