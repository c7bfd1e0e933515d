/*
 * Receives the bound service's binder, casts it to the draft service's binder type and passes that
 * binder's process manager to the view model.
 */
package app.state

import android.content.ComponentName
import android.os.IBinder
import com.beldarex.presentation.service.draft.CreateDraftService

class ServiceConnectionCallback(private val viewModel: UploadMediaViewModel) : (ComponentName?, IBinder?) -> Unit {
    override fun invoke(name: ComponentName?, service: IBinder?) {
        // The cast throws if the binder is null or of another type.
        val binder = service as CreateDraftService.ProcessingVideoBinder

        viewModel.onServiceConnected(binder.createDraftProcessManager)
    }
}
