/*
 * Fragment helpers: one resolves the storyboard view model shared through the host activity, the
 * other shows a black, top-placed Snackbar on the fragment's view.
 */
package com.beldarex.presentation.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_FADE
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

fun Fragment.sharedStoryboardViewModel(): Lazy<StoryboardViewModel> {
    // The producer runs only when the view model is first created, and the cast throws if the host
    // is not EditorActivity.
    val parametersProducer = { (requireActivity() as EditorActivity).parameters }

    return sharedViewModel<StoryboardViewModel>(parameters = parametersProducer)
}

fun Fragment.snackbar(
    text: String,
    duration: Int = Snackbar.LENGTH_LONG,
    animationMode: Int = ANIMATION_MODE_FADE,
    anchorView: View? = null,
    gravity: Int = Gravity.TOP,
    topMarginDp: Int = 0
) {
    // Nothing is shown when the fragment has no view, such as before onCreateView or after
    // onDestroyView.
    view?.let {
        Snackbar.make(it, text, duration).also { snackbar ->
            try {
                val snackbarLayoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                snackbarLayoutParams.gravity = gravity
                snackbarLayoutParams.topMargin = topMarginDp
                snackbar.view.layoutParams = snackbarLayoutParams
            } catch (e: Throwable) {
                // if underlying layout does not have CoordinatorLayout as parent
                // it's not possible to move Snackbar content into top of parent
            }
            anchorView?.let { anchor -> snackbar.setAnchorView(anchor) }
            val stackbarView = snackbar.view
            snackbar.setAnimationMode(animationMode)
            // The black tint is applied on every call, overriding the theme's Snackbar background
            // whatever the other arguments are.
            stackbarView.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
        }.show()
    }
}
