/*
 * Builds a new HomeNavHostFragment on each call and passes the deep-link destination as its
 * arguments bundle; with no destination the arguments stay null.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.valrebex.create.presentation.main.home.HomeNavHostFragment

class HomeNavHostFragmentFactory(
    private val destination: DeepLinkDestination?
) : () -> Fragment {

    override fun invoke() : Fragment =
        HomeNavHostFragment().apply {
            arguments = destination?.toBundle()
        }
}
