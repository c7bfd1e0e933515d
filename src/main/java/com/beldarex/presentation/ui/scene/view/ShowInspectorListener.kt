/*
 * Shows or hides the inspector in the editor layout. It first stops videos through stopAllVideos
 * with the pager's current item. It then refreshes the current page in the adapter and, when
 * hiding, releases any element's touch lock.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.viewpager2.widget.ViewPager2
import com.beldarex.presentation.R

class ShowInspectorListener(private val fragment: ScenesEditorFragment) : (Boolean) -> Unit {

    override fun invoke(showEditor: Boolean) {
        fragment.run {
            val viewPager = requireView().findViewById<ViewPager2>(R.id.editor_view_pager)
            stopAllVideos(viewPager.currentItem)

            val editorLayout = requireView().findViewById<ScenesEditorLayout>(R.id.editorLayout)
            editorLayout.showInspector = showEditor

            // The current item is capped at itemCount - 1, so item 4 with 3 scenes becomes 2.
            val currentItem =
                requireView().findViewById<ViewPager2>(R.id.editor_view_pager).currentItem.coerceAtMost(
                    editorAdapter.itemCount - 1
                )
            editorAdapter.updateAt(currentItem, EditorAdapterUpdateItem1())
            if (showEditor.not()) {
                // release the touch lock held by an element, if any
                editorAdapter.lockedTouchOwner?.let {
                    editorAdapter.editorParentTouchInteraction.unlock(it)
                }
            }
        }
    }
}
