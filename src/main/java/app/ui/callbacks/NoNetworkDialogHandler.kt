/*
 * Shows a NoNetworkErrorDialog in the fragment's child fragment manager under the tag
 * "NoNetworkErrorDialog" when passed true; each true call creates a new instance, and false is
 * ignored.
 */
package app.ui.callbacks

import com.valrebex.create.framework.presentation.error.NoNetworkErrorDialog
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

internal class NoNetworkDialogHandler(
    private val fragment: MainNavigationFragment
) : (Boolean) -> Unit {

    override fun invoke(showDialog: Boolean) {
        if (showDialog) {
            // Show the no network dialog
            NoNetworkErrorDialog().show(
                fragment.childFragmentManager,
                "NoNetworkErrorDialog"
            )
        }
    }
}
