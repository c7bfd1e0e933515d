/*
 * Forwards each observed PermissionData to the fragment's playbackTracker wrapped in a
 * DestinationStateApplier, so the tracker receives a copy step instead of the raw state.
 */
package app.ui.callbacks

import com.valrebex.create.presentation.main.fragment.MainNavigationFragment
import permission.PermissionData

internal class ObserveDestinationStateHandler(
    private val fragment: MainNavigationFragment
) : (PermissionData) -> Unit {

    override fun invoke(state: PermissionData) {
        fragment.playbackTracker.updatePermissionData(
            DestinationStateApplier(state)
        )
    }
}
