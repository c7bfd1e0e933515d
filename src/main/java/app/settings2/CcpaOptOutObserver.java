/*
 * Shows or hides the CCPA opt-out entry of the settings screen from each Boolean value the
 * observer receives; if the fragment has no preference under that key, the value is ignored.
 */
package app.settings2;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment;

public final class CcpaOptOutObserver implements Observer<Object> {

  public final SettingsMainFragment fragment;

    public CcpaOptOutObserver(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-Boolean value makes this cast throw ClassCastException, and a null makes the
        // unboxing throw NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Preference preference = fragment.findPreference("preference_ccpa_opt_out");
        // Changing visibility also makes the preference list adapter re-sync its items.
        if (preference != null) {
            preference.setVisible(booleanValue);
        }
    }
}
