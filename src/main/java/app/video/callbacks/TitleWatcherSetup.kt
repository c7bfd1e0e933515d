/*
 * Hooks a title text watcher so each edit copies the text into the settings video's name and
 * refreshes its privacies.
 */
package app.video.callbacks

import com.beldarex.presentation.ui.base.view.TextWatcherWrapper
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

class TitleWatcherSetup(private val fragment: VideoSettingsFragment) :
    (TextWatcherWrapper) -> Unit {
    override fun invoke(watcher: TextWatcherWrapper) {
        // This is the lambda's receiver, turned into the title with toString().
        watcher.afterChanged = {
            val viewModel = fragment.settingsViewModel
            val title = this.toString()
            viewModel.videoLiveData.value = viewModel.getVideo().copy(name = title)
            viewModel.videoManagerLazy.value.refreshPrivacies(viewModel.getVideo(), true)
        }
    }
}
