/*
 * Shows the upload progress screen by reading the fragment's observed upload list and session
 * status, turning each into the view model's own item and status types for VsidScreen, and sending
 * the screen's callbacks back through the fragment to its view model. Deleting an item looks up
 * the matching progress model by id in the list from this composition and does nothing if no id
 * matches. Retrying the session marks the current uploads as canceled.
 */
package com.valrebex.create.framework.presentation.media

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.fragment.NavHostFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.state.UploadMediaProgressUiModel
import app.state.UploadState
import app.state.VsidStatus
import upload.UploadViewModel
import uploadscreen.VsidScreen

@Composable
fun UploadMediaContent(
    uploadItems: State<List<UploadMediaProgressUiModel>>,
    uploadState: State<VsidStatus>,
    fragment: UploadMediaProgressFragment
) {
    // Reading value during composition subscribes this composable, so each new list or status from
    // the fragment's observers causes a recomposition.
    val items = uploadItems.value
    val vsidStatus = uploadState.value

    // Reads location at click time; it is null when the fragment got no "location" argument, and
    // that null is passed on unchanged.
    // The screen shows its own item and session types: a requested session loads, an idle one lists
    // the items.
    VsidScreen(
        list = items.map { item ->
            UploadViewModel.UploadViewItem(item.id, item.imagePath, item.progress, when (item.state) {
                UploadState.UPLOADING -> UploadViewModel.UploadViewItemStatus.Uploading
                UploadState.COMPLETED -> UploadViewModel.UploadViewItemStatus.Completed
                UploadState.CANCELED -> UploadViewModel.UploadViewItemStatus.Canceled
                // A failed upload is shown with the screen's Error status rather than a status
                // named Failed.
                UploadState.FAILED -> UploadViewModel.UploadViewItemStatus.Error
            })
        },
        vsidStatus = when (vsidStatus) {
            VsidStatus.REQUESTED -> UploadViewModel.VsidStatus.LOADING
            VsidStatus.ERROR -> UploadViewModel.VsidStatus.ERROR
            // The screen has no idle state, so an idle session is passed as SUCCESS, while an
            // error keeps its ERROR meaning.
            VsidStatus.IDLE -> UploadViewModel.VsidStatus.SUCCESS
        },
        backAction = {
            fragment.requireActivity().finish()
        },
        addAction = {
            val viewModel = fragment.viewModel
            val location = fragment.location
            viewModel.trackClickAddMedia(it, location)

            NavHostFragment.findNavController(fragment).navigate(R.id.uploadMediaHostFragmentPopUp, Bundle().apply {
                // Passes the same location argument to the popup destination, so that screen
                // receives the location this screen was opened with.
                putString("location", fragment.location)
            })
        },
        itemButtonAction = { item ->
            items.find { it.id == item.id }?.let { fragment.viewModel.deleteItems(it, fragment.location) }
        },
        retryVsidAction = {
            fragment.viewModel.onMarkCurrentsAsCanceled()
        }
    )
}
