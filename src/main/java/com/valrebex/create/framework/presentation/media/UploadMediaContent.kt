package com.valrebex.create.framework.presentation.media

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.fragment.NavHostFragment
import com.vimeocreate.videoeditor.moviemaker.R
import uploadmedia.UploadItemModel
import uploadmedia.VsidStatus
import uploadscreen.showVsidScreen

/**
 * Re-composes whenever either observed state changes; all actions go through the fragment's
 * activity-scoped view model.
 */
@Composable
fun UploadMediaContent(
    uploadItems: State<List<UploadItemModel>>,
    uploadState: State<VsidStatus>,
    fragment: UploadMediaProgressFragment
) {
    val items = uploadItems.value
    val vsidStatus = uploadState.value

    // Reads location at click time; it is null when the fragment got no "location" argument, and
    // that null is passed on unchanged.
    showVsidScreen(
        uploadItems = items,
        vsidStatus = vsidStatus,
        finishActivity = {
            fragment.requireActivity().finish()
        },
        clickPrimaryAction = {
            val viewModel = fragment.viewModel
            val location = fragment.location
            viewModel.trackClickAddMedia(it, location)

            NavHostFragment.findNavController(fragment).navigate(R.id.uploadMediaHostFragmentPopUp, Bundle().apply {
                // Passes the same location on so the pop-up destination receives the entry point
                // this screen was opened with.
                putString("location", fragment.location)
            })
        },
        clickUploadItem = { item ->
            fragment.viewModel.deleteItems(item, fragment.location)
        },
        clickCancel = {
            fragment.viewModel.onMarkCurrentsAsCanceled()
        }
    )
}
