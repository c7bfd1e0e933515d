/*
 * Decides whether an overflow row is enabled: a position past the end of the adapter's current
 * list is disabled, and so are DOWNLOAD and SETTINGS, so position 3 of a 3-item list gives false.
 */
package overflow

import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment

internal class IsItemEnabledFunction(private val fragment: VideoOptionsBottomSheetDialogFragment) :
  (Int) -> Boolean {
  override fun invoke(position: Int): Boolean {
    val adapter = fragment.overflowAdapter
    val items = adapter.currentList
    return position < items.size && items[position].run {
      this != OverflowMenuAction.DOWNLOAD && this != OverflowMenuAction.SETTINGS
    }
  }
}
