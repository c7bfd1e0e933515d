/*
 * Bottom bar built around a caller-supplied content view. Init strips the bar's padding, sets the
 * gradient background, makes it indefinite and applies the chosen animation mode. The text and
 * button views are exposed so a caller can fill them after construction. The cancel button, when
 * the layout has one, dismisses the bar, and every dismissal passes through dispatchDismiss, which
 * unhooks the action button.
 */
package app.upsell2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.vimeocreate.videoeditor.moviemaker.R
import com.google.android.material.snackbar.ContentViewCallback

open class UpsellSnackbar(
    content: View,
    parent: ViewGroup,
    mode: AnimationMode = AnimationMode.SLIDE,
    contentViewCallback: ContentViewCallback = EmptyContentCallback()
) : BaseTransientBottomBar<UpsellSnackbar>(parent.context, parent, content, contentViewCallback) {
    val rootView = view.findViewById<ViewGroup>(R.id.root_view)

    val textDescription = view.findViewById<TextView>(R.id.description)

    val buttonAction = view.findViewById<TextView>(R.id.button_action)

    /**
     * Nullable because a layout may have no cancel button.
     */
    val buttonCancel: TextView? = view.findViewById(R.id.button_cancel)

    init {

        view.findViewById<TextView>(R.id.title)

        // Remove all paddings from SnackbarLayout
        view.setPadding(0, 0, 0, 0)

        // Replace the default snackbar background with the upsell gradient
        view.setBackgroundResource(R.drawable.background_upsell_banner_gradient)

        // The bar stays up until something dismisses it.
        setDuration(LENGTH_INDEFINITE)

        setAnimationMode(mode.value)

        buttonCancel?.setOnClickListener { this.dismiss() }
    }

    /**
     * Final so subclasses that call dispatchDismiss directly still clear the action listener,
     * which drops the click closure holding this bar.
     */
    final override fun dispatchDismiss(event: Int) {
        buttonAction.setOnClickListener(null)
        super.dispatchDismiss(event)
    }

    /**
     * No-op callback, so the content gets no extra in or out animation.
     */
    class EmptyContentCallback : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    /**
     * Maps the bar's integer animation constants to a type-checked choice.
     */
    enum class AnimationMode(val value: Int) {
        FADE(BaseTransientBottomBar.ANIMATION_MODE_FADE),
        SLIDE(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
    }
}
