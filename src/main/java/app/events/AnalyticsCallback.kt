package app.events

import androidx.activity.result.ActivityResultCallback
import app.startflow.CreationFlowResult
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.valrebex.create.framework.presentation.CreateFrameworkActivity

/**
 * The app's part is the creation screen's result for the creation flow. The build merged library
 * code into this class as well (ExoPlayer listener events, the transport event store's clean-up,
 * Salesforce's ready listener); that half belongs to those libraries, nothing in the app calls it,
 * and it is left out here.
 */
class AnalyticsCallback(val target: Any?, val kind: Int) : ActivityResultCallback<CreationResult> {
  /**
   * The result must be a CreationResult; it is wrapped as a creation flow result before finishing.
   */
  override fun onActivityResult(result: CreationResult) {
    (target as CreateFrameworkActivity).let { activity ->
      activity.finishWithResult(CreationFlowResult.Creation(result))
    }
  }
}
