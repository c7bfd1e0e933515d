/*
 * Handles the accept-tracking button of the opt-out dialog: it sends the click event with optOut
 * false for the location, then stores and applies allowed tracking.
 */
package app.core

import android.content.DialogInterface
import app.core.CaptureEventsFactory.OptOutLocation
import com.valrebex.create.event.BigPictureEventSender

class AcceptTrackingClickListener(
    private val fromLocation: OptOutLocation,
    private val manager: AppsFlyerManager
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        BigPictureEventSender.sendClickedOnOptOutNativePopup(optOut = false, location = fromLocation.bigPictureValue)
        manager.setTrackingAllowed(true)
    }
}
