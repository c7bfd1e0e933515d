package app.countdown

import app.callbacks.Preview
import s0.PreviewView

class SurfaceProviderCallback(
    val onSurfaceReady: (Preview.PreviewItem) -> Unit,
) : (PreviewView) -> Unit {
    override fun invoke(view: PreviewView) {
        // Hands over the view's surface provider.
        onSurfaceReady(view.surfaceProvider)
    }
}
