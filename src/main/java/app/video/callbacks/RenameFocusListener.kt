/*
 * Focus listener for the video name field on the settings screen; gaining focus sends a
 * rename-click analytics event tagged with the settings menu origin.
 */
package app.video.callbacks

import android.view.View
import android.widget.EditText
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

internal class RenameFocusListener(
    private val settingsFragment: VideoSettingsFragment,
    private val nameField: EditText
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            BigPictureEventSender.sendClickToRenameVideo(AnalyticsOrigin.SettingsMenu.analyticsName)
        }
        // Runs on both gain and loss of focus and passes the inverse of hasFocus, so setEditMode
        // gets false while focused and true afterwards.
        settingsFragment.setEditMode(nameField, !hasFocus)
    }
}
