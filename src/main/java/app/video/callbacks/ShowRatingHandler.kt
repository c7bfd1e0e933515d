/*
 * Asks for an app rating from the draft preview; the incoming action info is not read.
 */
package app.video.callbacks

import androidx.lifecycle.lifecycleScope
import com.beldarex.presentation.ui.preview.ShowRatingScreenActionInfo
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import kotlinx.coroutines.launch

class ShowRatingHandler(
    private val fragment: DraftPreviewFragment,
) : (ShowRatingScreenActionInfo) -> Unit {
    override fun invoke(screenActionInfo: ShowRatingScreenActionInfo) {
        // The coroutine runs in the view's lifecycle scope and is cancelled when that view
        // lifecycle is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.appRatingManagerLazy.value.askForRating(fragment)
        }
    }
}
