/*
 * A predicate that keeps only grid items whose isReached flag is set.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

object EditorGridReachedItemFilter : (GridItem) -> Boolean {

    override fun invoke(item: GridItem): Boolean = item.isReached

}
