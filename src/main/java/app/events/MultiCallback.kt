package app.events

import androidx.activity.result.ActivityResultCallback
import app.startflow.CreationFlowResult
import app.startup2.AppHelpers
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.valrebex.create.presentation.main.MainScreen
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

/**
 * Shared callback; [target] holds the captured value. The app's part is the creation flow's result
 * for the main screen. The build merged library code into this class as well (ExoPlayer listener
 * events, the transport event store's cursor reading, an RTSP callback, a task latch, Salesforce's
 * notification channel id); that half belongs to those libraries, nothing in the app calls it, and
 * it is left out here.
 */
class MultiCallback(val target: Any?, val kind: Int) : ActivityResultCallback<CreationFlowResult?> {
  override fun onActivityResult(result: CreationFlowResult?) {
    (target as MainNavigationFragment).let { p ->
      result.let {
        // A null result, an editor result or a non-created value does nothing; only a created
        // result switches tabs and opens the video.
        if (it is CreationFlowResult.Creation && it.value is CreationResult.Created) {
          // The tab is selected before the video is opened from the result.
          p.setCurrentPageToViewPage(MainScreen.VIDEOS)
          AppHelpers.openVideoFromResult(p, it)
        }
      }
    }
  }
}
