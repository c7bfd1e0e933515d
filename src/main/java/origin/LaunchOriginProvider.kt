package origin

import android.content.Intent
import com.valrebex.create.framework.domain.model.LaunchOrigin

/**
 * Where the current app session was launched from (organically, a push notification or a deep link),
 * for the analytics of the screens. [getLaunchOrigin] is the form the analytics ask by.
 */
interface LaunchOriginProvider {

    fun recordOrigin(intent: Intent?, default: LaunchOrigin)

    fun currentOrigin(): LaunchOrigin

    fun reset()

    fun getLaunchOrigin(): LaunchOrigin = currentOrigin()
}
