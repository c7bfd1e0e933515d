package upsell.view

/**
 * Completion callback of the upsell image load: tells the view's listener that the image is ready.
 */
class ListenerNotifyLambda(private val upsellView: BaseUpsellView2) : () -> Unit {
    override fun invoke() {
        upsellView.listener?.onImageReady()
    }
}
