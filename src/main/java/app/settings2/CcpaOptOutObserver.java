package app.settings2;

import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.a_2$a;

import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment;

public final class CcpaOptOutObserver<T> implements Observer {

  public final SettingsMainFragment fragment;

    public CcpaOptOutObserver(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Preference preference = fragment.t("preference_ccpa_opt_out");
            // Update the CCPA opt-out preference state and post a refresh of its adapter
            if (preference != null && preference.y != booleanValue) {
                preference.y = booleanValue;
                Preference.c_2 changeListener = preference.p0;
                if (changeListener != null) {
                    androidx.preference.a_2 adapter = (androidx.preference.a_2) changeListener;
                    Handler handler = adapter.h_4;
                    a_2$a refreshTask = adapter.i;
                    // Removing the pending refresh before posting keeps at most one refresh
                    // queued, so rapid changes collapse into one.
                    handler.removeCallbacks(refreshTask);
                    handler.post(refreshTask);
                }
            }
    }
}
