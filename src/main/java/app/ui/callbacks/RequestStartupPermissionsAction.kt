/*
 * Requests startup permissions only after any DialogFragment over the fragment is destroyed, then
 * records a home page visit through the fragment's homeViewModel.
 */
package app.ui.callbacks

import androidx.fragment.app.DialogFragment
import com.valrebex.create.event.awaitDestroyOf
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

class RequestStartupPermissionsAction(
    private val fragment: MainNavigationFragment
) {

    suspend operator fun invoke() {
        // Wait until a dialog shown over the fragment is destroyed before asking for permissions
        fragment.awaitDestroyOf(DialogFragment::class.java, 500L)
        with(fragment) {
            val context = requireActivity()
            // Permissions are requested only when some are missing and no rationale is due; the
            // home-page-visited event is sent whichever branch is taken.
            if (!permissionsManager.isAllPermissionsGranted(context) &&
                !permissionsManager.shouldShowRationale(context)
            ) {
                permissionsManager.requestPermissions(this)
            }
            homeViewModel.sendHomePageVisited()
        }
    }
}
