/*
 * Records why a popup closes: outside or back for a given step position, or the content button.
 */
package com.beldarex.valvono.managers

import com.beldarex.valvono.managers.PopupDismissWay.CONTENT_BUTTON

internal sealed class PopupState(val dismissWay: PopupDismissWay) {
    class DismissByOutside(val lastItemPosition: Int, popupDismissWay: PopupDismissWay) :
        PopupState(popupDismissWay) {
    }

    object DismissByContentView : PopupState(CONTENT_BUTTON) {
    }
}
