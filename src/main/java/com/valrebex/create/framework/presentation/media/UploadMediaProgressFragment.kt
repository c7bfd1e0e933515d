/*
 * Hosts the upload progress screen. It takes the assets to upload and a location from its
 * arguments and hands the assets to a view model shared with the activity once the view exists. It
 * then connects the view model and renders its LiveData through UploadMediaContent. Both the
 * system back press and the screen's back action finish the whole activity. Entry to and exit from
 * the screen are tracked with the location.
 */
package com.valrebex.create.framework.presentation.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.view.BaseFragment
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import app.state.UploadMediaViewModel
import app.state.VsidStatus
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UploadMediaProgressFragment : BaseFragment() {

    /**
     * With no "items" argument this is an empty list, so nothing new is queued for upload.
     */
    private val items by lazy {
        arguments?.getParcelableArrayList<AssetUiModel>("items") ?: listOf()
    }
    /**
     * Public because UploadMediaContent reads it for tracking, deleting and navigation.
     */
    val location by lazy {
        arguments?.getString("location")
    }

    // The view model lives in the hosting activity's store
    val viewModel: UploadMediaViewModel by activityViewModel()

    /**
     * Enabled from the start, so back never pops within this activity and always closes it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle, so a recreated view starts a new
            // composition instead of keeping the old one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The empty list and IDLE are shown until the LiveData first emits, and IDLE is
                // shown as a successful session.
                val uploadItems = viewModel.uploadItems.observeAsState(listOf())
                val vsidStatus = viewModel.vsidUploadStatus.observeAsState(VsidStatus.IDLE)
                AppTheme {
                    UploadMediaContent(
                        uploadItems, vsidStatus, this@UploadMediaProgressFragment
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs each time the view is torn down, which can happen more than once while the fragment
        // itself stays alive.
        viewModel.trackNavigationFromScreen(location)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with viewLifecycleOwner removes the callback with the view, so a recreated
        // view does not stack duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Runs on every view creation with the same argument list, before connect is called.
        viewModel.addMediaItemsToUpload(items)
        viewModel.connect()
        viewModel.trackNavigationToScreen(location)
    }

    companion object
}
