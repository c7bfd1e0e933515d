/*
 * Handles the stop-tracking button of the opt-out dialog: it sends the click event with optOut
 * true for the location, then stores consent as false and stops tracking.
 */
package app.core

import android.content.DialogInterface
import app.core.CaptureEventsFactory.OptOutLocation
import com.valrebex.create.event.BigPictureEventSender

class StopTrackingClickListener(
    private val fromLocation: OptOutLocation,
    private val manager: AppsFlyerManager
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        BigPictureEventSender.sendClickedOnOptOutNativePopup(optOut = true, location = fromLocation.bigPictureValue)
        manager.setTrackingAllowed(false)
    }
}
