/*
 * Models view actions: a wrapped overflow menu action, or a reset or clear.
 */
package app.action

import overflow.OverflowMenuAction

sealed class ViewAction {
    data class ActualAction(val value: OverflowMenuAction) : ViewAction()
    object ResetAction : ViewAction()
    object ClearAction : ViewAction()
}
