/*
 * Creates a new VideoListFragment on every call through newInstance, handing over the calling
 * MainNavigationFragment and the possibly null deep-link destination unchanged.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment
import com.valrebex.create.presentation.videolist.VideoListFragment
import com.valrebex.create.util.deeplink.Destination

class VideoListFragmentFactory(
    private val callingFragment: MainNavigationFragment,
    private val destination: Destination?
) : () -> Fragment {

    override fun invoke() : Fragment {
        return VideoListFragment.newInstance(
            callingFragment,
            destination
        )

    }
}
