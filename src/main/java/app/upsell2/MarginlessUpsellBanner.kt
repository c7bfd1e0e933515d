/*
 * Upsell snackbar built from the marginless layout, whose margins are zeroed after it is shown.
 */
package app.upsell2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vimeocreate.videoeditor.moviemaker.R

class MarginlessUpsellBanner(
    inflater: LayoutInflater,
    parent: ViewGroup
) : UpsellSnackbar(
        inflater.inflate(R.layout.content_upsell_banner_marginless, parent, false),
        parent,
        AnimationMode.SLIDE
    ) {

    // Runs once the banner is attached, so the snackbar layout params exist
    private val removeMarginsRunnable = Runnable {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(0, 0, 0, 0)
            view.layoutParams = params
        }
    }

    init {
        // The inner root view gets the same gradient that UpsellSnackbar puts on the outer view.
        rootView.setBackgroundResource(R.drawable.background_upsell_banner_gradient)
    }

    override fun dismiss() {
        // Drops the margin reset if it is still queued, so it cannot run against a dismissed
        // banner.
        view.removeCallbacks(removeMarginsRunnable)
        // Dispatch the manual dismiss event
        dispatchDismiss(3)
    }

    override fun show() {
        // Posted so the reset runs after show has attached the view and its layout params exist.
        view.post(removeMarginsRunnable)
        super.show()
    }
}
