/*
 * Keeps the chosen gallery assets in a LiveData list, where two entries match only if they share
 * an id and one source category: local, recent upload, or cloud asset with a given origin. toggle
 * uses isSelected to either remove the matching entry or add the asset. When single-selection mode
 * is on, it blocks the add with a toast. Every change replaces the whole list, and setting
 * LiveData value must happen on the main thread.
 */
package com.beldarex.data.repository.gallery

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.gallery.Asset
import logging.AppLogger

class SelectedAssetsManagerImpl(
    private val context: Context,
    @StringRes private val singleSelectionModeError: Int
) : SelectedAssetsManager {

    /**
     * Changed only through setSingleSelectionMode and read only when toggle adds an asset.
     */
    var isSingleSelectionMode = false
        private set

    override val selectedAssetsData: MutableLiveData<List<Asset>> = MutableLiveData()

    init {
        // postValue applies later on the main thread, so value stays null until then and toggle or
        // deselectItem leave the selection unchanged.
        selectedAssetsData.postValue(emptyList())
    }

    private fun isLocalAsset(asset: Asset) = asset is Asset.LocalAsset
    private fun isGPhotosAsset(asset: Asset) =
        asset is Asset.CloudAsset && asset.origin == "gphoto"

    private fun isRecentAsset(asset: Asset) = asset is Asset.RecentUploadsAsset
    private fun isStockCloudAsset(asset: Asset) =
        asset is Asset.CloudAsset && asset.origin == "getty"
    private fun isVimeoCloudAsset(asset: Asset) =
        asset is Asset.CloudAsset && asset.origin == "vimeo"

    /**
     * One predicate must accept both assets, so cloud assets with origins "gphoto" and "vimeo"
     * never match, and an asset no predicate accepts matches nothing.
     */
    private fun isSameSource(a: Asset, b: Asset) =
        listOf(::isLocalAsset, ::isGPhotosAsset, ::isStockCloudAsset, ::isRecentAsset, ::isVimeoCloudAsset)
            .any { it(a) && it(b) }

    override fun setSingleSelectionMode(isSingleSelectionMode: Boolean) {
        this.isSingleSelectionMode = isSingleSelectionMode
    }

    override fun toggle(asset: Asset) {
        val selected = selectedAssetsData.value?.toMutableList()
        if (isSelected(asset)) {
            // A local and a cloud asset sharing an id do not remove each other.
            selected?.removeAll { it.id == asset.id && isSameSource(it, asset) }
        } else {
            // With one asset held, toggling a second shows the toast and keeps the list unchanged.
            if (isSingleSelectionMode && selectedAssetsData.value?.size == 1) {
                AppLogger.i("Selection skipped, single choice mode enabled")
                Toast.makeText(context, singleSelectionModeError, Toast.LENGTH_SHORT).show()
                return
            }
            selected?.add(asset)
        }
        selectedAssetsData.value = selected
    }

    override fun deselectAll() {
        selectedAssetsData.value = mutableListOf()
    }

    /**
     * Assets of an unrecognised kind are never reported as selected.
     */
    override fun isSelected(asset: Asset): Boolean {
        return when {
            isLocalAsset(asset) -> isSelected(asset, ::isLocalAsset)
            isGPhotosAsset(asset) -> isSelected(asset, ::isGPhotosAsset)
            isStockCloudAsset(asset) -> isSelected(asset, ::isStockCloudAsset)
            isRecentAsset(asset) -> isSelected(asset, ::isRecentAsset)
            isVimeoCloudAsset(asset) -> isSelected(asset, ::isVimeoCloudAsset)
            else -> false
        }
    }

    private fun isSelected(asset: Asset, comparator: (Asset) -> Boolean): Boolean {
        selectedAssetsData.value?.let {
            if (it.isNotEmpty()) {
                return it.any { selectedAsset ->
                    comparator(selectedAsset) && selectedAsset.id == asset.id
                }
            }
        }

        return false
    }

    /**
     * Unlike toggle, matching is by id alone, so entries from every source with this id go, and an
     * unknown id emits nothing.
     */
    override fun deselectItem(itemId: String) {
        val selected = selectedAssetsData.value?.toMutableList() ?: return
        if (selected.none { it.id == itemId }) {
            return
        }

        selected.removeAll { it.id == itemId }
        selectedAssetsData.value = selected
    }

    // Moves the assets with the given ids to the front, in that order; the rest keep their order.
    override fun reorderItemsIfNeeded(itemIds: List<String>) {
        // Example: selection [a, b, c] and ids [c, x, a] give [c, a, b], and unknown x is skipped.
        // A null selection becomes an empty list.
        if (itemIds.isNotEmpty() && itemIds != selectedAssetsData.value?.map { it.id }) {
            val result = mutableListOf<Asset>()
            selectedAssetsData.value?.toMutableList()?.let { selected ->
                itemIds.forEach { id ->
                    selected.firstOrNull { it.id == id }?.let { asset ->
                        selected.remove(asset)
                        result.add(asset)
                    }
                }
                result.addAll(selected)
            }
            selectedAssetsData.value = result
        }
    }
}
