package app.lanrimex

import androidx.fragment.app.Fragment

/**
 * Performs logout and requests the logout event when it succeeded or no user is loaded.
 */
class LogoutCoroutine(private val viewModel: DebugServerViewModel, private val fragment: Fragment) {

    suspend fun logout() {
        val result = viewModel.logoutHandler.logout(fragment.requireActivity())
        // A failed logout still sends the event when no user was ever loaded, as there is no
        // session to end.
        if (result.isSuccess || viewModel.magistoUser.value == null) {
            viewModel.sendLogoutEvent()
        }
    }

    private fun DebugServerViewModel.sendLogoutEvent() {
        logoutEvent.value = true
    }
}
