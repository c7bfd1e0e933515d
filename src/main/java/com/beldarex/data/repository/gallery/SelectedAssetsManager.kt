/*
 * Contract for a gallery asset selection exposed as observable LiveData, with toggling,
 * deselection by id, a single-selection mode and reordering by id.
 */
package com.beldarex.data.repository.gallery

import androidx.lifecycle.LiveData
import com.beldarex.domain.model.gallery.Asset

interface SelectedAssetsManager {

    val selectedAssetsData: LiveData<List<Asset>>

    fun setSingleSelectionMode(isSingleSelectionMode: Boolean)

    fun toggle(asset: Asset)

    fun deselectAll()

    fun isSelected(asset: Asset): Boolean

    fun deselectItem(itemId: String)

    fun reorderItemsIfNeeded(itemIds: List<String>)
}
