/*
 * Keeps the current launch's origin in memory: recordOrigin sets it from an intent, currentOrigin
 * reads it, and reset returns it to ORGANIC.
 */
package app.clients

import android.content.Intent
import origin.LaunchOriginProvider
import com.valrebex.create.framework.domain.model.LaunchOrigin
import com.valrebex.create.framework.domain.model.LaunchOrigin.ORGANIC
import com.valrebex.create.framework.domain.model.LaunchOrigin.PUSH_NOTIFICATION

class LaunchOriginTracker : LaunchOriginProvider {
    private var launchOrigin = ORGANIC
    override fun recordOrigin(intent: Intent?, default: LaunchOrigin) {
        // A true is_notification extra wins over default; a null intent or a missing extra falls
        // back to default.
        launchOrigin =
            if (intent != null && intent.getBooleanExtra("is_notification", false)) {
                PUSH_NOTIFICATION
            } else {
                default
            }
    }

    override fun currentOrigin() = launchOrigin

    override fun reset() {
        launchOrigin = ORGANIC
    }
}
