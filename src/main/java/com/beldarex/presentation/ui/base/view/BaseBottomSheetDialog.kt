/*
 * A base bottom sheet fragment that logs its creation through an injected LifecycleLogger. When a
 * subclass overrides makeWhiteNavigationBar to true, it paints the navigation bar area with the
 * theme background colour once the view exists.
 */
package com.beldarex.presentation.ui.base.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setLightNavigationBar
import com.beldarex.presentation.util.LifecycleLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    private val lifecycleLogger by inject<LifecycleLogger>()

    /**
     * Read only in onViewCreated, so a subclass must override it rather than change it later.
     */
    open val makeWhiteNavigationBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (makeWhiteNavigationBar) {
            setWhiteNavigationBar()
        }
    }

    private fun setWhiteNavigationBar() {
        // Returns with no change when the dialog or its window is not available yet.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val shadowBottom = GradientDrawable()
        shadowBottom.shape = GradientDrawable.RECTANGLE
        shadowBottom.setColor(requireContext().themeColor(R.attr.background))
        // Empty top layer; the coloured layer is pushed down by the screen height
        // so that only the navigation bar area gets painted
        val bottomNavigationShadow = LayerDrawable(
            arrayOf<Drawable>(
                GradientDrawable(),
                shadowBottom
            )
        )
        bottomNavigationShadow.setLayerInsetTop(1, dialog.context.resources.displayMetrics.heightPixels)
        window.setBackgroundDrawable(bottomNavigationShadow)
        // Uses the same theme attribute as the background layer, so the bar and the area under it
        // match.
        window.navigationBarColor = requireContext().themeColor(R.attr.background)
        window.setLightNavigationBar()
    }
}
