/*
 * Observer that, on each bad-footage update, shows the bad-footage dialog with a localized title,
 * passing along the data and the fragment.
 */
package app.videolist

import androidx.lifecycle.Observer
import com.beldarex.presentation.creation.badfootage.fragment.BadFootageDialogFragment
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.valrebex.create.presentation.videolist.VideoListFragment
import com.vimeocreate.videoeditor.moviemaker.R

internal class BadFootageObserver(
    private val fragment: VideoListFragment
) : Observer<BadFootageData> {

    override fun onChanged(data: BadFootageData) {
        // The title is resolved from the fragment's resources on every change.
        val title = fragment.getString(R.string.core_bad_footage_title)
        BadFootageDialogFragment.show(title, data, fragment)
    }
}
