package app.core

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * The CCPA opt-out of tracking: whether the opt-out entry is offered, and the dialog that asks the
 * user (implemented by AppsFlyerManager, used by the settings and launch screens).
 */
interface CaptureEventsFactory {

    val ccpaOptOutData: LiveData<Boolean>

    fun showOptOutDialog(context: Context, fromLocation: OptOutLocation)

    /**
     * Where the opt-out dialog was opened from, as reported to analytics.
     */
    enum class OptOutLocation(val bigPictureValue: String) {
        SETTINGS("settings")
    }
}
