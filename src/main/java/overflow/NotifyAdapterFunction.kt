/*
 * Ignores its Unit argument and makes the fragment's overflow adapter rebind every row.
 */
package overflow

import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment

internal class NotifyAdapterFunction(private val fragment: VideoOptionsBottomSheetDialogFragment) :
  (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    fragment.overflowAdapter.notifyDataSetChanged()
  }
}
