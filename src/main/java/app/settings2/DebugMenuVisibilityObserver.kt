package app.settings2

import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment

class DebugMenuVisibilityObserver<T>(
    private val fragment: SettingsMainFragment
) : Observer<T> {
    override fun onChanged(it: T) {
        // Throws if the debug menu preference is missing from the screen.
        val preference = fragment.findPreference<Preference>("preference_debug_menu_key")!!
        // Changing visibility also makes the preference list adapter re-sync its items
        preference.isVisible = it as Boolean
    }
}
