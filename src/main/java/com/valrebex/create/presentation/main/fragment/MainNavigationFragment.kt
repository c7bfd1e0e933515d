package com.valrebex.create.presentation.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import account.HomeViewModel
import app.events.MultiCallback
import app.startflow.CreationLaunchRequest
import app.ui.callbacks.DraftErrorDialogHandler
import app.ui.callbacks.HomeNavHostFragmentFactory
import app.ui.callbacks.MainNavigationFragmentArgs
import app.ui.callbacks.ObserveDestinationStateHandler
import app.ui.callbacks.OpenDefaultScreenHandler
import app.ui.callbacks.RequestStartupPermissionsAction
import app.ui.callbacks.SetCurrentPageHandler
import app.ui.callbacks.StartNavigationLambda
import app.ui.callbacks.UpgradeLimitHandler
import app.ui.callbacks.UploadMediaLaunchHandler
import app.ui.callbacks.VideoListFragmentFactory
import com.valrebex.create.presentation.videolist.VideoListFragment
import com.beldarex.common.manager.PermissionsManager
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.main.MainScreen
import com.valrebex.create.presentation.main.view.NonSwipeableViewPager
import com.valrebex.create.util.deeplink.Destination
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import permission.PlaybackTracker

/**
 * The main screen: a pager of the [MainScreen] pages with the bar that chooses between them, and the start of the
 * creation flow.
 */
class MainNavigationFragment : Fragment(), VideoListFragment.Listener {

    private val args: MainNavigationFragmentArgs by navArgs()

    val homeViewModel: HomeViewModel by sharedViewModel()

    val permissionsManager: PermissionsManager by inject()

    val playbackTracker: PlaybackTracker by inject { parametersOf(this) }

    /** Opens the creation flow; its result comes back to [MultiCallback]. */
    val creationLauncher: ActivityResultLauncher<CreationLaunchRequest> =
        registerForActivityResult(CreateFrameworkActivity.CreateFrameworkContract(), MultiCallback(this, 0)::onActivityResult)

    private var viewPager: NonSwipeableViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_navigation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById<NonSwipeableViewPager>(R.id.mainViewPager).also {
            it.adapter = PagesAdapter()
        }
        val choosePage = SetCurrentPageHandler(this)
        view.findViewById<View>(R.id.main_page_home).setOnClickListener { choosePage(MainScreen.HOME) }
        view.findViewById<View>(R.id.main_page_videos).setOnClickListener { choosePage(MainScreen.VIDEOS) }
        homeViewModel.draftErrorLiveData.observe(viewLifecycleOwner, DraftErrorDialogHandler(this))
        homeViewModel.userLiveData.observe(viewLifecycleOwner, UpgradeLimitHandler(this, homeViewModel))
        homeViewModel.isNavigatingLiveData.observe(viewLifecycleOwner, StartNavigationLambda(this))
        homeViewModel.actionLiveData.observe(viewLifecycleOwner, OpenDefaultScreenHandler(this))
        homeViewModel.uploadErrorLiveData.observe(viewLifecycleOwner, ObserveDestinationStateHandler(this))
        homeViewModel.isUploadCompleteLiveData.observe(viewLifecycleOwner, UploadMediaLaunchHandler(this, homeViewModel))
        viewLifecycleOwner.lifecycleScope.launch { RequestStartupPermissionsAction(this@MainNavigationFragment)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }

    fun setCurrentPageToViewPage(screen: MainScreen) {
        viewPager?.currentItem = screen.ordinal
    }

    /** Starts the creation flow from its first step. */
    override fun onAddNewVideo() = startNavigation()

    fun startNavigation() {
        creationLauncher.launch(CreationLaunchRequest.EmptyRequest, null)
    }

    private inner class PagesAdapter :
        FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = MainScreen.values().size

        override fun getItem(position: Int): Fragment = when (MainScreen.values()[position]) {
            MainScreen.HOME -> HomeNavHostFragmentFactory((args.destination as? Destination.EngagementDestination)?.destination)()
            MainScreen.VIDEOS -> VideoListFragmentFactory(this@MainNavigationFragment, args.destination)()
        }
    }
}
