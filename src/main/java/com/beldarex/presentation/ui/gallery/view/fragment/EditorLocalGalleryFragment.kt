/*
 * Editor variant of the local gallery tab: loading is passed straight to the view model, and the
 * companion factory packs every setting into the fragment's arguments.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.core.os.bundleOf
import com.beldarex.domain.repository.gallery.AssetStorageRepo

class EditorLocalGalleryFragment : LocalGalleryFragment() {

    override fun loadData(
        assetType: AssetStorageRepo.AssetType,
        forLogo: Boolean,
        newlyCreatedFilePathComponent: String?
    ) {
        // All three parameters are forwarded unchanged, with no editor-specific filtering.
        viewModel.loadData(assetType, forLogo, newlyCreatedFilePathComponent)
    }

    companion object {

        /**
         * Settings go into fragment arguments rather than constructor parameters, because the
         * framework keeps arguments when it recreates the fragment.
         */
        fun newInstance(
            singleSelection: Boolean,
            assetType: AssetStorageRepo.AssetType,
            forLogo: Boolean,
            analyticsContainerType: String,
            analyticsLocationName: String,
            analyticsEventName: String,
            vsid: String?
        ) = EditorLocalGalleryFragment().apply {
            // Each value sits under a fixed string key; a null vsid is stored as a null entry
            // rather than left out, and a value of a type bundleOf cannot store makes it throw
            // IllegalArgumentException.
            arguments = bundleOf(
                "SINGLE_MODE_KEY" to singleSelection,
                "ASSET_TYPE" to assetType,
                "FOR_LOGO" to forLogo,
                "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType,
                "ANALYTICS_LOCATION_NAME" to analyticsLocationName,
                "ANALYTICS_EVENT_NAME" to analyticsEventName,
                "VSID" to vsid
            )
        }
    }
}
