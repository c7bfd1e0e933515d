package com.valrebex.create.presentation.settings.fragment

import app.account.SettingsMainViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.d
import androidx.datastore.preferences.protobuf.h1
import app.ui.binding.FragmentNotificationBinding
import com.beldarex.common.util.SystemUtils
import com.beldarex.presentation.util.viewBinding
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.vimeocreate.videoeditor.moviemaker.R
import extractor.observeNonNull
import permission.PlaybackTracker
import app.settings2.AnnouncementsCheckedListener
import app.settings2.AnnouncementsSwitchBinder
import app.settings2.NotificationStatusHandler
import app.settings2.VideoUpdatesCheckedListener
import viewmodelfactory.FragmentViewModelFactory
import viewmodel.args.ViewModelLazyProvider
import viewmodel.args.ViewModelOwnerHolder

/**
 * Settings screen for notification and marketing opt-in switches, backed by a view model shared
 * with the activity.
 */
class SettingsNotificationFragment : BaseFragment() {

    val binding: FragmentNotificationBinding by viewBinding { FragmentNotificationBinding.bind(it) }

    private val playbackTracker: PlaybackTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        h1.j(this).get({ h1.k(this) }, PlaybackTracker::class, null)
    }

    // The view model lives in the activity's store and is created with the playback tracker as parameter
    private val settingsMainViewModel: SettingsMainViewModel by run {
        val parametersProducer = { h1.k(playbackTracker) }
        // Both the store owner and the state registry owner come from the activity, so the view
        // model outlives this fragment and is shared with sibling settings screens.
        val ownerProducer = {
            val activity = requireActivity()
            ViewModelOwnerHolder(activity, requireActivity())
        }
        val scope = h1.j(this)
        val storeOwnerProducer = { ownerProducer().storeOwner }
        FragmentViewModelFactory.createViewModelLazy(
            this,
            SettingsMainViewModel::class,
            { storeOwnerProducer().viewModelStore },
            {
                // Called lazily on first access, so requireActivity() must only run once the
                // fragment is attached.
                val owner = ownerProducer()
                d.A(
                    scope,
                    ViewModelLazyProvider(
                        SettingsMainViewModel::class,
                        null,
                        null,
                        parametersProducer,
                        owner.storeOwner,
                        owner.stateRegistryOwner
                    )
                )
            }
        )
    }

    private val systemUtils: SystemUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        h1.j(this).get(null, SystemUtils::class, null)
    }

    val viewModel: SettingsMainViewModel
        get() = settingsMainViewModel

    @JvmField
    val announcementsCheckedListener = AnnouncementsCheckedListener(this)

    @JvmField
    val videoUpdatesCheckedListener = VideoUpdatesCheckedListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    /**
     * Re-reads stored preferences on every resume so the switches reflect changes made outside
     * this screen, such as in system settings.
     */
    override fun onResume() {
        super.onResume()
        val settingsViewModel = viewModel
        val preferenceManager = settingsViewModel.preferenceManager
        // Notifications default to enabled when the key has never been written.
        settingsViewModel.setNotificationsEnabled(
            preferenceManager.sharedPreferences.getBoolean("NOTIFICATIONS_ENABLED", true),
            false
        )
        settingsViewModel.setMarketingOptIn(preferenceManager.getBoolean("MARKETING_OPTIN_KEY"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title lives in the shared view model, so each settings screen sets its own when its
        // view is created.
        viewModel.title.value = R.string.settings_title

        val notificationHandler =
            NotificationStatusHandler(this)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment instance is kept.
        viewModel.notificationState.observeNonNull(viewLifecycleOwner, notificationHandler)

        val switchBinder = AnnouncementsSwitchBinder(this)
        viewModel.announcementsEnabled.observeNonNull(viewLifecycleOwner, switchBinder)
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
