/*
 * Applies a new aspect ratio to the fragment's editor adapter. It then asks the adapter to rebind
 * every page and the pager to rerun its page transformer.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.viewpager2.widget.ViewPager2
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.invalidatePageTransformer
import com.beldarex.presentation.ui.scene.view.editor.AspectRatio

class AspectRatioChanged(private val fragment: ScenesEditorFragment) : (AspectRatio) -> Unit {

    override fun invoke(aspectRatio: AspectRatio) {
        with(fragment.editorAdapter) {
            this.aspectRatio = aspectRatio
            // Each position is notified one at a time, so three scenes give notifyItemChanged(0),
            // (1) and (2).
            repeat(itemCount) {
                notifyItemChanged(it)
            }
        }
        fragment.requireView().findViewById<ViewPager2>(R.id.editor_view_pager).apply {
            invalidatePageTransformer()
        }
    }
}
