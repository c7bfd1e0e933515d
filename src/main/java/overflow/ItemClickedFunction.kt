/*
 * Handles a chosen overflow action: EDIT first reports an edit click, then each action is passed
 * with the view model's video to the target fragment's OverflowMenuHandler, and the sheet is
 * dismissed afterwards.
 */
package overflow

import video.action.ActionVideoDelegateArgs
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import app.publish2.OverflowMenuHandler

internal class ItemClickedFunction(private val fragment: VideoOptionsBottomSheetDialogFragment) :
  (OverflowMenuAction) -> Unit {
  override fun invoke(menuAction: OverflowMenuAction) {
    if (menuAction == OverflowMenuAction.EDIT) {
      fragment.viewModel.sendEditVideoClickEvent()
    }
    val handler = fragment.targetFragment as? OverflowMenuHandler
    // If the target fragment is not an OverflowMenuHandler, this throws IllegalStateException and
    // the dismiss below never runs.
    handler?.handleAction(
      ActionVideoDelegateArgs(
        menuAction,
        fragment.viewModel.video,
        fragment.getAnalyticsOrigin(menuAction),
        true
      )
    ) ?: throw IllegalStateException("Target fragment doesn't implement OverflowActionListener.")

    fragment.dismissWithoutReport()
  }
}
