/*
 * Lists where navigation can lead: an activity started from an intent, or a dialog fragment shown
 * under a tag with a fixed default.
 */
package navigation

import android.content.Intent
import androidx.fragment.app.DialogFragment

sealed class NavigationTarget {
    data class ActivityTarget(val intent: Intent) : NavigationTarget()
    data class DialogTarget(
        val dialog: DialogFragment,
        val tag: String = "JoinVimeoDialog"
    ) : NavigationTarget()
}
