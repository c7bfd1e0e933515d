/*
 * Click listener for an overflow row: it looks up the clicked action from the view holder's
 * position and checks permission for that action's route on the fragment's video. On success the
 * action goes to the adapter; otherwise a VideoOptionsResultHandler is handed to the playback
 * tracker.
 */
package overflow

import android.view.View
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment.ActionViewHolder
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment.OverflowAdapter
import com.valrebex.create.presentation.video.bottom.VideoOptionsResultHandler
import permission.toRoute

internal class OverflowItemClickHandler(private val adapter: OverflowAdapter,
                                        private val viewHolder: ActionViewHolder,
                                        private val fragment: VideoOptionsBottomSheetDialogFragment)
  : (View) -> Unit {

  override fun invoke(view: View) {
    val position = viewHolder.adapterPosition
    // A holder that is no longer bound reports no valid position, so getOrNull returns null and
    // the click is dropped.
    val menuAction: OverflowMenuAction = adapter.currentList.getOrNull(position) ?: return
    // Let's check if the action on this item is allowed.
    val route = menuAction.toRoute(fragment.video)
    val result = fragment.viewModel.checkPermission(route)
    if (result.isSuccess) {
      adapter.onItemClick(menuAction)
    } else {
      val handler = VideoOptionsResultHandler(route, result, fragment, menuAction)
      val playbackTracker = fragment.playbackTracker
      playbackTracker.updatePermissionData(handler)
    }
  }
}
