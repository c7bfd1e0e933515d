/*
 * Passes each emitted list of overflow actions unchanged to the adapter's submitList.
 */
package overflow

import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment.OverflowAdapter

internal class SubmitListFunction(private val adapter: OverflowAdapter) :
		(List<OverflowMenuAction>) -> Unit {

  override fun invoke(items: List<OverflowMenuAction>) {
	adapter.submitList(items)
  }
}
