package app.upsell2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.vimeocreate.videoeditor.moviemaker.R
import snackbar.ContentCallback

/**
 * The content layout must contain description and button_action; button_cancel is optional.
 */
open class UpsellSnackbar(
    content: View,
    parent: ViewGroup,
    mode: AnimationMode = AnimationMode.SLIDE,
    contentViewCallback: ContentCallback = EmptyContentCallback()
) : BaseTransientBottomBar<UpsellSnackbar>(parent.context, parent, content, contentViewCallback) {
    val rootView = c.findViewById<ViewGroup>(R.id.root_view)

    val textDescription = c.findViewById<TextView>(R.id.description)

    val buttonAction = c.findViewById<TextView>(R.id.button_action)

    /**
     * Nullable because some layouts have no cancel button.
     */
    val buttonCancel: TextView? = c.findViewById(R.id.button_cancel)

    init {

        c.findViewById<TextView>(com.appsflyer.R.id.title)

        // Remove all paddings from SnackbarLayout
        c.setPadding(0, 0, 0, 0)

        // Replace the default snackbar background with the upsell gradient
        c.setBackgroundResource(R.drawable.background_upsell_banner_gradient)

        // Stays up until dismissed by a button, the manager, or an upsell result.
        this.e = LENGTH_INDEFINITE

        c.setAnimationMode(mode.value)

        buttonCancel?.setOnClickListener { this.a() }
    }

    /**
     * Detaches the action listener on every dismiss event so the closure holding this snackbar and
     * the manager is released.
     */
    final override fun b(event: Int) {
        buttonAction.setOnClickListener(null)
        super.b(event)
    }

    class EmptyContentCallback : ContentCallback {
        override fun animateIn() {}
        override fun animateOut() {}
    }

    enum class AnimationMode(val value: Int) {
        FADE(BaseTransientBottomBar.ANIMATION_MODE_FADE),
        SLIDE(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
    }
}
