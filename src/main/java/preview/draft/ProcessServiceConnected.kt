package preview.draft

import android.content.ComponentName
import android.os.IBinder
import com.beldarex.presentation.service.draft.CreateDraftService
import com.valrebex.create.presentation.video.rendering.StageRenderingFragment

/**
 * The rendering screen's connection to the draft service: hands the service's process manager to
 * the view model and registers the view model for its processing states (onStop removes it).
 */
class ProcessServiceConnected(
    private val fragment: StageRenderingFragment
) : (ComponentName?, IBinder?) -> Unit {
    override fun invoke(name: ComponentName?, service: IBinder?) {
        val binder = service as? CreateDraftService.ProcessingVideoBinder ?: return
        val viewModel = fragment.viewModel
        val processManager = binder.getCreateDraftProcessManager()
        viewModel.processManager = processManager
        processManager.addListener(viewModel)
    }
}

/**
 * The draft service went away: the view model stops listening to its process manager.
 */
class ProcessServiceDisconnected(
    private val fragment: StageRenderingFragment
) : (ComponentName?) -> Unit {
    override fun invoke(name: ComponentName?) {
        val viewModel = fragment.viewModel
        viewModel.processManager?.removeListener(viewModel)
        viewModel.processManager = null
    }
}
