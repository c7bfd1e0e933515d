/*
 * Builds the account settings screen from XML and sets the toolbar title through the shared view
 * model. The notification and connected-accounts rows share one click listener. For guests, as
 * given by the navigation argument, the connected-accounts and Wi-Fi-only download rows are
 * removed.
 */
package com.valrebex.create.presentation.settings.fragment

import androidx.navigation.fragment.navArgs
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.vimeocreate.videoeditor.moviemaker.R
import app.settings2.AccountPreferenceClickListener
import app.settings2.SettingsAccountFragmentArgs

class SettingsAccountFragment : BaseSettingsFragment() {

    private val accountState by navArgs<SettingsAccountFragmentArgs>()

    override fun setupPreferences() {
        viewModel.titleResource.value = R.string.settings_category_account
        // addPreferencesFromResource adds to the current screen, so clearing it first keeps a
        // repeated setupPreferences call from duplicating rows.
        preferenceScreen = null
        addPreferencesFromResource(R.xml.settings_account)

        // Both rows share this listener, so it has to tell them apart by the preference it
        // receives.
        val listener = AccountPreferenceClickListener(this)
        val notifications = findPreference<Preference>("preference_notifications_key")
        notifications?.onPreferenceClickListener = listener

        val connectedAccounts = findPreference<Preference>("preference_connected_accounts_key")
        connectedAccounts?.onPreferenceClickListener = listener

        val downloadWifiOnly = findPreference<Preference>("preference_download_wifi_only_key")

        val category = findPreference<PreferenceCategory>("category_account")
        if (accountState.isGuest) {
            // Both keys must exist in the XML, because the non-null assertions throw if either
            // lookup returned null, and a missing category removes nothing.
            category?.removePreference(connectedAccounts!!)
            category?.removePreference(downloadWifiOnly!!)
        }
    }
}
