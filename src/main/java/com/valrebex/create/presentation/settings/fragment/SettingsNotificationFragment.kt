/*
 * Shows the notification settings screen and keeps its two switches in step with a settings view
 * model shared across the activity. On each resume it copies the stored notifications flag and
 * marketing opt-in into that view model. Once the view exists, it sets the screen title and
 * observes both states through handler objects. The checked-change listeners are built when the
 * fragment is created and exposed as fields, along with an extension that returns the
 * video-updates switch.
 */
package com.valrebex.create.presentation.settings.fragment

import app.account.SettingsMainViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.FragmentNotificationBinding
import com.beldarex.common.util.SystemUtils
import com.beldarex.presentation.util.viewBinding
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.vimeocreate.videoeditor.moviemaker.R
import livedataext.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import permission.PlaybackTracker
import app.settings2.AnnouncementsCheckedListener
import app.settings2.AnnouncementsSwitchBinder
import app.settings2.NotificationStatusHandler
import app.settings2.VideoUpdatesCheckedListener

class SettingsNotificationFragment : BaseFragment() {

    val binding: FragmentNotificationBinding by viewBinding { FragmentNotificationBinding.bind(it) }

    /**
     * Gets the fragment as its Koin parameter and is then passed on as the parameter for the
     * shared view model below.
     */
    private val playbackTracker: PlaybackTracker by inject { parametersOf(this) }

    // The view model lives in the activity's store, so it is shared with the other settings
    // screens and outlives this fragment.
    private val settingsMainViewModel: SettingsMainViewModel by sharedViewModel { parametersOf(playbackTracker) }

    val systemUtils: Lazy<SystemUtils> = inject()

    val viewModel: SettingsMainViewModel
        get() = settingsMainViewModel

    @JvmField
    val announcementsCheckedChangeListener = AnnouncementsCheckedListener(this)

    @JvmField
    val videoUpdatesListener = VideoUpdatesCheckedListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onResume() {
        super.onResume()
        val settingsViewModel = viewModel
        val preferenceManager = settingsViewModel.preferenceManager
        // This runs on every resume, so the view model is reloaded from preferences each time the
        // screen returns to the foreground. A missing NOTIFICATIONS_ENABLED entry counts as
        // enabled.
        settingsViewModel.setNotificationsEnabled(
            preferenceManager.sharedPreferences.getBoolean("NOTIFICATIONS_ENABLED", true),
            false
        )
        settingsViewModel.setMarketingOptIn(preferenceManager.getBoolean("MARKETING_OPTIN_KEY"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is written to the shared view model, not to a view in this fragment.
        viewModel.titleResource.value = R.string.settings_title

        val notificationHandler =
            NotificationStatusHandler(this)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again for each new view.
        observe(viewModel.notificationsStateLiveData, viewLifecycleOwner, notificationHandler)

        val switchBinder = AnnouncementsSwitchBinder(this)
        observe(viewModel.marketingOptInLiveData, viewLifecycleOwner, switchBinder)
    }

    companion object {
        /**
         * Computed property for binding.switchVideoUpdates
         */
        @JvmStatic
        val SettingsNotificationFragment.binding__switchVideoUpdates: SwitchCompat
            get() = binding.switchVideoUpdates
    }
}
