/*
 * Callable that forwards a back press to the view model's close handler.
 */
package app.camera2

class BackPressedReference(
        private val viewModel: CameraRecordViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onCloseClicked()
    }
}
