/*
 * Editor variant of the style screen. It has no brand, takes its config from navigation arguments
 * and uses the editor title. On finish it publishes a StylesFlowState under the "StylesFlowState"
 * key and then pops back. Cancel only pops back. Styles load only once the bottom slide-in
 * animation has ended.
 */
package com.beldarex.presentation.ui.style.view

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.navArgs
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.presentation.R
import com.beldarex.presentation.state.flow.updateFlowState
import com.beldarex.presentation.ui.style.StylesConfig
import com.beldarex.presentation.ui.style.StylesFlowState
import com.beldarex.presentation.ui.style.viewmodel.StyleSelectResult

internal class EditorStyleFragment : StyleFragment() {

    private val argsDelegate = navArgs<EditorStyleFragmentArgs>()
    override val brand: BrandInfoModel? = null
    override val config: StylesConfig
        get() = args.config
    override val toolbarTitle: Int = R.string.core_editor_style_title

    /**
     * Read through the navArgs delegate on each access, so it is only valid once the fragment has
     * its arguments.
     */
    private val args: EditorStyleFragmentArgs
        get() = argsDelegate.value

    override fun onFinish(result: StyleSelectResult) {
        // The result is stored before navigating back, so the previous screen can read it when it
        // resumes.
        updateFlowState(
            "StylesFlowState",
            StylesFlowState(result.styleId, result.styleIcon, result.slideThumb)
        )
        requireActivity().onBackPressed()
    }

    override fun onCancel() {
        requireActivity().onBackPressed()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        if (nextAnim == R.anim.fragment_from_bottom_in) {
            val animation = AnimationUtils.loadAnimation(requireContext(), nextAnim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animatio: Animation) = loadStyles()
            })
            animation
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
}
