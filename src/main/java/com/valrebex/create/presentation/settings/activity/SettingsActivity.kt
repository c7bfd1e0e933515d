/*
 * Hosts the settings screens: the toolbar becomes the action bar with a back-click listener, and
 * the shared settings view model's logout, loading, progress and title live data are each observed
 * by a listener object built around this activity. An intent extra can ask for the debug menu,
 * which is signalled by setting a flag on the same view model.
 */
package com.valrebex.create.presentation.settings.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import databinding.ActivitySettingsHostBinding
import livedataext.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsBackClickListener
import app.settings.SettingsLoadingVisibilityUpdater
import app.settings.SettingsLogoutNavigator
import app.settings.SettingsProgressVisibilityUpdater
import app.settings.SettingsTitleUpdater
import app.account.SettingsMainViewModel

class SettingsActivity : BaseNavigationActivity<ActivitySettingsHostBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivitySettingsHostBinding =
        ActivitySettingsHostBinding::inflate

    /**
     * Fragments that extend BaseSettingsFragment get this same instance through sharedViewModel,
     * so their title changes reach the observers below.
     */
    private val viewModel by viewModel<SettingsMainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.apply {
            setSupportActionBar(this)
            setNavigationOnClickListener(SettingsBackClickListener(this@SettingsActivity))
        }

        with(viewModel) {
            observe(logoutSuccess, this@SettingsActivity, SettingsLogoutNavigator(this@SettingsActivity))
            observe(isLoading, this@SettingsActivity, SettingsLoadingVisibilityUpdater(this@SettingsActivity))
            observe(showProgress, this@SettingsActivity, SettingsProgressVisibilityUpdater(this@SettingsActivity))
            observe(titleResource, this@SettingsActivity, SettingsTitleUpdater(this@SettingsActivity))
        }

        // A missing extra reads as false, so the debug menu opens only when the caller sets it
        // true, and the flag is set only after the observers are registered.
        if (intent.getBooleanExtra("IS_NAVIGATE_TO_DEBUG_MENU", false)) {
            viewModel.debugMenuLiveData.value = true
        }
    }
}
