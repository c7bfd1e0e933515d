package listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

/**
 * The video settings toolbar's menu: its one item saves the edited name and privacy.
 */
internal class MenuItemClickListener(private val fragment: VideoSettingsFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.settingsViewModel.saveSettings()
        return true
    }
}
