/*
 * Sends logs for the fragment, using an account id taken from the user's full name.
 */
package app.account

import androidx.fragment.app.Fragment

/**
 * Handles the profile name update
 */
suspend fun updateProfileName(viewModel: SettingsMainViewModel, fragment: Fragment) = viewModel.sendLogsUtils.sendLogs(
    fragment = fragment,
    accountId = viewModel.userHolderLiveData.value?.let {
        val vimeoUser = it.vimeoUser

        // For "ana@x" this yields "ana"; a name with no "@" is kept whole.
        vimeoUser?.fullName?.substringBefore("@")
    } ?: ""
)
