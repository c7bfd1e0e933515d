package app.integrations

import androidx.activity.result.ActivityResultCallback
import app.startflow.CreationFlowResult
import com.beldarex.presentation.EditingResult
import com.valrebex.create.framework.presentation.CreateFrameworkActivity

/**
 * The app's part is the editor's result for the creation flow. The build merged library code into
 * this class as well (an editor task runner, a sync task listener reporting records to analytics, a
 * player listener); that half belongs to those libraries, nothing in the app calls it, and it is
 * left out here.
 */
class TaskResultHandler(val owner: Any?) : ActivityResultCallback<EditingResult> {

    override fun onActivityResult(result: EditingResult) {
        (owner as CreateFrameworkActivity)
            .finishWithResult(CreationFlowResult.Editor(result))
    }
}
