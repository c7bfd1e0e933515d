/*
 * Fills a PermissionData with the outcome of a permission check so the rest of the flow can act on
 * it. The handler is a function object: it is built with the resolved permission, the check's
 * Result, the options sheet and the chosen menu action, and it is then invoked on the data object
 * to write all fields in one pass.
 */
package com.valrebex.create.presentation.video.bottom

import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import overflow.OverflowMenuAction
import overflow.ShareDestination
import permission.PermissionData
import permission.UserPermission

class VideoOptionsResultHandler(
    private val details: UserPermission,
    private val result: Result<UserPermission>,
    private val fragment: VideoOptionsBottomSheetDialogFragment,
    private val item: OverflowMenuAction,
) : (PermissionData) -> Unit {

    /**
     * Runs with data as receiver, so each assignment writes a field of data; error stays null when
     * the result succeeded.
     */
    override fun invoke(data: PermissionData): Unit = data.run {
        userPermission = details
        error = result.exceptionOrNull()

        // Upsell origin follows the analytics origin, falling back to the screen the fragment was opened from
        upsellOrigin = when (val origin = fragment.getAnalyticsOrigin(item)) {
            AnalyticsOrigin.VideoItemEllipses -> VimeoUpsellOrigin.VideoItemPage
            is AnalyticsUpsellOrigin -> origin.upsellOrigin
            else -> when (fragment.callerType) {
                ShareDestination.ShareLinkOption -> VimeoUpsellOrigin.VideoItemPage
                ShareDestination.ShareFileOption -> VimeoUpsellOrigin.SavedEllipses
            }
        }
        // The account type falls back through orUnknown before being mapped to a label, and the
        // label can still end up null.
        label = details.accountType.orUnknown().value.toLabelOrNull()
        authLocation = AuthLocation.PERMISSIONS
    }
}
