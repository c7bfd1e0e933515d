/*
 * On click, opens an upsell from the saved-videos menu for the lowest tier that the video's edit
 * session needs; a missing account type falls back through orUnknown, and the label may be null.
 */
package overflow

import android.view.View
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment

class UpsellClickHandler(private val fragment: VideoOptionsBottomSheetDialogFragment) :
  (View) -> Unit {
  override fun invoke(view: View) {
    val accountType = with(fragment.video.editSession) {
      minTierForMovie.accountType.orUnknown()
    }
    fragment.viewModel.showUpsell(accountType.value.toLabelOrNull(), AnalyticsUpsellOrigin.SavedVideosMenu.upsellOrigin)
  }
}
