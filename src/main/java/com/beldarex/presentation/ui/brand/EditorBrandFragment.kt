/*
 * Loads brand info only after the slide-up enter animation finishes, rather than on creation. Any
 * other animation falls through to the default, and this code triggers no load in that case.
 */
package com.beldarex.presentation.ui.brand

import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.beldarex.presentation.R

class EditorBrandFragment : BrandFragment() {

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // Only this animation resource gets the listener; the returned animation is the one the
        // fragment plays.
        if (nextAnim == R.anim.fragment_from_bottom_in) {
            val animation =
                AnimationUtils.loadAnimation(requireContext(), nextAnim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Loading starts when the enter animation ends, not when the fragment is
                    // created.
                    viewModel.loadBrandInfo(vsid, enableOutro, enableLogo)
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
}
