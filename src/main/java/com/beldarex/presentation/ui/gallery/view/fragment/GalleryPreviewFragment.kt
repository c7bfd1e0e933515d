/*
 * Shows one gallery asset in a dialog, either as an image loaded through ImageLoader or as a video
 * played by a player that GalleryPreviewViewModel owns. show puts the asset and the delete flag
 * into the arguments bundle, and every later step reads them back from there. For videos, onResume
 * starts playback, onPause stops it and onDestroyView releases the player. Deleting goes through
 * the shared GalleryViewModel and then dismisses the dialog.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentGalleryPreviewBinding
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.hideKeyboard
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryPreviewViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.isStockItem
import com.beldarex.presentation.util.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GalleryPreviewFragment : AppCompatDialogFragment() {
    private val viewModel: GalleryPreviewViewModel by viewModel()
    /**
     * Koin's sharedViewModel gives the host activity's instance, so a delete here changes the same
     * GalleryViewModel the activity's other fragments see.
     */
    private val galleryVM: GalleryViewModel by sharedViewModel()
    private val imageLoader: ImageLoader by inject()
    private val binding by viewBinding(FragmentGalleryPreviewBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_gallery_preview, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root view dismisses the preview.
        view.setOnClickListener(SafeClickListener { close() })
        // A missing key reads as false, so the button stays hidden unless show passed true.
        binding.delete.isVisible = requireArguments().getBoolean(KEY_DELETE_ENABLED)
        binding.delete.setOnClickListener(SafeClickListener { deleteAsset() })

        // The !! assumes the dialog was built through show; without KEY_ITEM this throws a
        // NullPointerException.
        if (requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.isImage) initImage() else initVideo()
    }

    override fun getTheme(): Int = R.style.GalleryPreviewDialog

    override fun onDestroyView() {
        super.onDestroyView()
        // Only video previews created a player, so only they release one; onPause has already
        // stopped playback by this point.
        if (!requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.isImage) viewModel.playerRelease()
    }

    override fun onPause() {
        super.onPause()
        if (!requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.isImage) viewModel.playerStopPlay()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        if (!requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.isImage) viewModel.playerStartPlay()
    }

    private fun deleteAsset() {
        // The asset is deselected before it is deleted, so the selection never refers to a deleted
        // asset.
        if (galleryVM.isAssetSelected(requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!)) {
            galleryVM.deselectItem(requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!)
        }
        galleryVM.delete(requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!)
        close()
    }

    private fun close() {
        // Dismissing with state loss lets close run even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun initImage() {
        binding.thumb.visible()
        binding.progressBar.visible()
        // The progress bar is hidden only when the loader calls onCompleted.
        imageLoader.load(this, binding.thumb, requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.thumbUrl, onCompleted = { binding.progressBar.gone() })
    }

    private fun initVideo() {
        // Progress and player visibility follow the view model's flags, observed with this
        // fragment as owner.
        viewModel.showProgress.bindVisibility(this, binding.progressBar)
        viewModel.showPlayer.bindVisibility(this, binding.playerView)
        // Stock items pass false to initPlayer, and all other assets pass true.
        val isNotStock = !requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.isStockItem()
        binding.playerView.player = viewModel.initPlayer(requireArguments().getParcelable<AssetUiModel>(KEY_ITEM)!!.source.toString(), isNotStock)
    }

    companion object {
        private const val KEY_ITEM = "KEY_ITEM"
        private const val KEY_DELETE_ENABLED = "KEY_DELETE_ENABLED"

        fun show(
            fragment: Fragment,
            asset: AssetUiModel,
            isDeleteEnabled: Boolean,
        ) {
            GalleryPreviewFragment().apply {
                // The bundle is set before show, so the asset and flag are restored when the
                // dialog is recreated.
                arguments = bundleOf(
                    KEY_ITEM to asset,
                    KEY_DELETE_ENABLED to isDeleteEnabled
                )
            }.show(fragment.childFragmentManager, "GalleryPreviewFragment")
        }
    }
}
