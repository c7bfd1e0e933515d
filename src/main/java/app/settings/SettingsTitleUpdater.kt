/*
 * Sets the action bar title from a string resource ID, and does nothing when the activity has no
 * support action bar.
 */
package app.settings

import com.valrebex.create.presentation.settings.activity.SettingsActivity

internal class SettingsTitleUpdater(
    private val activity: SettingsActivity
) : (Int) -> Unit {

    override fun invoke(titleResId: Int) {
        activity.supportActionBar?.title = activity.resources.getString(titleResId)
    }
}
