/*
 * Gallery fragment for the creation flow that adds a list of shared media items to the data
 * request. The factory packs every setting into the arguments bundle. loadData then reads the list
 * back from that bundle and passes it, with the asset type, logo flag and new-file path component,
 * to the view model.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.core.os.bundleOf
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem

class CreationLocalGalleryFragment : LocalGalleryFragment() {

    /**
     * An absent key yields an empty list rather than null, so loadData always passes a list.
     */
    private fun getSharedMediaIdList(): ArrayList<LocalGallerySharedItem> = requireArguments().run {
        getParcelableArrayList<LocalGallerySharedItem>("SHARED_MEDIA_ID_LIST_KEY") ?: arrayListOf<LocalGallerySharedItem>()
    }

    override fun loadData(
        assetType: AssetStorageRepo.AssetType,
        forLogo: Boolean,
        newlyCreatedFilePathComponent: String?
    ) {
        // The list is read from the arguments again on every call.
        viewModel.loadData(
            assetType,
            forLogo,
            newlyCreatedFilePathComponent,
            getSharedMediaIdList(),
        )
    }

    companion object {
        /**
         * isCameraCaptureAllowed defaults to true; every other value must be supplied.
         */
        fun newInstance(
            singleSelection: Boolean,
            assetType: AssetStorageRepo.AssetType,
            forLogo: Boolean,
            analyticsContainerType: String,
            analyticsLocationName: String,
            analyticsEventName: String,
            vsid: String?,
            sharedMediaIdList: List<LocalGallerySharedItem>,
            analyticsFlowType: AnalyticsFlowType,
            isCameraCaptureAllowed: Boolean = true
        ) = CreationLocalGalleryFragment().apply {
            // The keys SINGLE_MODE_KEY, ANALYTICS_CONTAINER_TYPE and VSID are read back by
            // BaseGalleryFragment's getters, so they must match exactly. ANALYTICS_CONTAINER_TYPE
            // is asserted non-null there. The flow type is stored as its value field, not the
            // object itself.
            arguments = bundleOf(
                "SINGLE_MODE_KEY" to singleSelection,
                "ASSET_TYPE" to assetType,
                "FOR_LOGO" to forLogo,
                "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType,
                "ANALYTICS_LOCATION_NAME" to analyticsLocationName,
                "ANALYTICS_EVENT_NAME" to analyticsEventName,
                "SHARED_MEDIA_ID_LIST_KEY" to sharedMediaIdList,
                "VSID" to vsid,
                "ANALYTICS_FLOW_TYPE" to analyticsFlowType.value,
                "IS_CAMERA_CAPTURE_ALLOWED" to isCameraCaptureAllowed,
            )
        }
    }
}
