package app.actions

import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.domain.model.remoteresources.HomeItemMenuResource

/**
 * Click handler for a home menu item.
 * @property onActionClick receives the action of the clicked item.
 * @property resource Home menu element which was clicked.
 */
class MenuItemClickAction(
    private val onActionClick: (AppActionType) -> Unit,
    private val resource: HomeItemMenuResource
) : () -> Unit {

    /**
     * Passes the action of [resource] to [onActionClick].
     */
    override fun invoke() {
        // Nothing is captured at construction, so the action is read from the resource each time
        // the item is clicked.
        resource.action?.let(onActionClick)
    }
}
