/*
 * Opens the debug menu navigation graph from the main settings screen each time a value arrives,
 * using the fragment's NavController with no arguments.
 */
package app.settings2;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment;
import com.vimeocreate.videoeditor.moviemaker.R;

public final class DebugMenuObserver implements Observer<Object> {

  public final SettingsMainFragment fragment;

    public DebugMenuObserver(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;

        // findNavController throws IllegalStateException if the fragment does not sit inside a
        // NavHost.
        NavHostFragment.findNavController(this.fragment)
                .navigate(R.id.action_settingsMainFragment_to_navigation_debug_menu_graph, null);
    }
}
