/*
 * Forwards a service disconnect to the view model, ignoring the component name.
 */
package app.state

import android.content.ComponentName

class ServiceDisconnectionCallback(private val viewModel: UploadMediaViewModel) : (ComponentName?) -> Unit {
    override fun invoke(name: ComponentName?) {
        viewModel.onServiceDisconnected()
    }
}
