package app.ui.callbacks

import permission.PermissionData

internal class DestinationStateApplier(
    private val state: PermissionData
) : (PermissionData) -> Unit {

    /**
     * Copies all five permission flags from the held state onto the target.
     */
    override fun invoke(target: PermissionData) = with(target) {
        camera = state.camera
        microphone = state.microphone
        storage = state.storage
        notifications = state.notifications
        location = state.location
    }
}
