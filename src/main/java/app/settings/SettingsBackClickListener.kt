/*
 * Makes any view it is set on act like the system back action by forwarding clicks to the settings
 * activity's back handling.
 */
package app.settings

import android.view.View
import com.valrebex.create.presentation.settings.activity.SettingsActivity

internal class SettingsBackClickListener(
    private val activity: SettingsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
