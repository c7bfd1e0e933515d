/*
 * Shows a photo account's gallery tab. It connects the view model's LiveData to a connect screen,
 * an album popup, an account avatar, an error view and a paged thumbnail grid. onViewCreated runs
 * the setup steps, and each step registers observers on the view lifecycle. loadData passes the
 * client id argument to viewModel.init, and onResume calls it again when the view model sets
 * shouldRequestData. Auth results come back through onActivityResult with request codes 351 or
 * 352, and the switch-account dialog callbacks run once the view lifecycle is resumed.
 */
package com.beldarex.presentation.ui.gallery.gphotos

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentGphotoBinding
import com.beldarex.presentation.extensions.onEndScrolled
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.isTablet
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.ui.gallery.view.decoration.GridTopPaddingItemDecoration
import com.beldarex.presentation.ui.gallery.view.fragment.BaseGalleryFragment
import com.beldarex.presentation.util.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GPhotosFragment : BaseGalleryFragment(), GPhotosSwitchAccountDialog.GPhotosSwitchAccountListener {

    companion object {
        /**
         * Builds the fragment with its argument bundle. loadData reads CLIENT_ID back with !!, so
         * the fragment must be created here with that key present. vsid may be null.
         */
        fun newInstance(clientId: String, singleSelection: Boolean, analyticsContainerType: String, vsid: String?) =
            GPhotosFragment().apply {
                arguments = bundleOf(
                    "CLIENT_ID" to clientId,
                    "SINGLE_MODE_KEY" to singleSelection,
                    "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType,
                    "VSID" to vsid
                )
            }
    }

    override val viewModel: GPhotosViewModel by viewModel()

    override val layoutResId: Int = R.layout.fragment_gphoto
    private val binding by viewBinding(FragmentGphotoBinding::bind)
    /**
     * Created on first use in setupAlbums. Tapping an album row is forwarded straight to
     * viewModel.selectAlbum.
     */
    private val albumsAdapter: GPhotosAlbumsAdapter by lazy {
        GPhotosAlbumsAdapter(
            get<ImageLoader>(),
            viewModel::selectAlbum
        )
    }
    private val imageLoader: ImageLoader by inject()

    override val analyticsTabName: String = "google_photos"
    override val analyticsEventName: String = "media_google_photos_tab_selected"

    private fun setupErrorView() {
        // Retry runs the same loadData path as the first load and onResume.
        binding.errorView.generalErrorRetryButton.setOnClickListener(SafeClickListener {
            loadData()
        })
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // -1 means there is no error and hides the container. Any other value is passed to
            // setText(Int) as a string resource id.
            if (it != -1) {
                binding.errorView.errorText.setText(it)
                binding.errorView.errorContainerView.visible()
            } else binding.errorView.errorContainerView.gone()
        }
    }

    private fun setupConnect() {
        binding.btnConnect.setOnClickListener { viewModel.launch { viewModel.signIn(this@GPhotosFragment) } }
        viewModel.showConnect.bindVisibility(this, binding.layoutUnauthorized)
        // This observer is tied to the view lifecycle, so it is removed when the view is torn
        // down and registered again when the view is recreated.
        viewModel.userRecoverableAuthIntent.observe(viewLifecycleOwner) { intent ->
            try {
                // onActivityResult treats 352 as a recovery result. If the intent cannot be
                // started, the exception is caught and reported as a connection error, so the
                // screen is not left waiting.
                startActivityForResult(intent, 352)
            } catch (e: Throwable) {
                viewModel.onGphotosConnectionError()
            }
        }
    }

    private fun setupAlbums() {
        binding.albumsPopup.apply {
            // The popup is given the fragment's root view. view is non-null here because this runs
            // from onViewCreated.
            setRootView(view as ViewGroup)
            setAdapter(albumsAdapter)
        }
        viewModel.albums.observe(viewLifecycleOwner) { albums ->
            if (albums.isNotEmpty()) binding.albumsPopup.progress = false
            val selectedAlbumId = viewModel.selectedAlbum.value?.id
            // Marks the row whose id equals the current selection. With no album selected,
            // selectedAlbumId is null, and a row matches only if its own id is null.
            albumsAdapter.setAlbums(albums.map { it.toUI(it.id == selectedAlbumId) })
        }
        viewModel.selectedAlbum.observe(viewLifecycleOwner) { album ->
            binding.albumsPopup.hide(album.toUI(true).name)
        }
    }

    private fun bindAccount() {
        viewModel.account.observe(viewLifecycleOwner) { account ->
            binding.albumsPopup.avatarIv?.let { avatarIv ->
                imageLoader.load(avatarIv, account.avatar.orEmpty(), transformation = ImageLoaderTransformation.CIRCLE)
            }
        }
        viewModel.disconnectAccount.observe(viewLifecycleOwner) {
            // Sign-out is postponed until the view lifecycle is resumed, the same way
            // onDisconnectAccount does it.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.signOut(this@GPhotosFragment) }
        }
        binding.albumsPopup.avatarIv?.setOnClickListener(SafeClickListener {
            viewModel.account.value?.let {
                GPhotosSwitchAccountDialog.show(this, it)
            }
        })
    }

    private fun setupItems() {
        // The grid has 5 columns on tablets and 3 otherwise. The same count drives the span lookup
        // and both decorations.
        val spanCount = if (requireContext().isTablet()) 5 else 3
        val mediaThumbnailAdapter = GalleryAdapter(
            get<ImageLoader>(),
            ::isSelected,
            ::itemClicked,
            ::previewClicked
        )
        // This signal comes from the shared gallery view model. It redraws every cell, so
        // selection state read through isSelected is refreshed.
        galleryVM.notifyAdapters.observe(viewLifecycleOwner) {
            mediaThumbnailAdapter.notifyDataSetChanged()
        }
        binding.assetsList.apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The bottom loader row spans the whole width. On a phone it takes all 3
                        // spans, while every thumbnail takes 1.
                        return if (mediaThumbnailAdapter.isLoaderInTheBottom(position)) spanCount else 1
                    }
                }
            }
            adapter = mediaThumbnailAdapter
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources,
                    spanCount,
                    R.dimen.grid_layout_spacing
                )
            )
            addItemDecoration(
                GridTopPaddingItemDecoration(
                    resources,
                    spanCount,
                    R.dimen.gallery_assets_under_surface_padding
                )
            )
            onEndScrolled(viewModel::scrolledTillEnd)
            addOnScrollListener(scrollEventListener)
        }
        viewModel.loadedAllAlbums.observe(viewLifecycleOwner) {scrollEventListener.isFullDataLoaded = it }
        viewModel.showPaginationLoader.observe(viewLifecycleOwner) { mediaThumbnailAdapter.setLoading(it) }
        viewModel.assets.observe(viewLifecycleOwner) { mediaThumbnailAdapter.setAssets(it) }
        viewModel.showAssets.bindVisibility(this, binding.layoutAssets)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupErrorView()
        setupConnect()
        setupAlbums()
        setupItems()
        initSwipeToRefreshListener(binding.swipeToRefresh)
        viewModel.isLoading.bindVisibility(this, binding.loadingView)
        bindAccount()
    }

    override fun loadData() {
        // Throws if the arguments lack CLIENT_ID, which only happens if the fragment was built
        // without newInstance.
        viewModel.init(requireArguments().getString("CLIENT_ID")!!)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the view model asks for it, so returning to the tab does not refetch
        // each time.
        if (viewModel.shouldRequestData) {
            loadData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 352 is the request code used for the recoverable auth intent in setupConnect
        val isRecoveryResult = requestCode == 352
        // 351 is the sign-in request code. Both codes are forwarded, and the flag tells
        // onAuthRequested whether this was a recovery result.
        val isSignInResult = requestCode == 351
        if (isSignInResult || isRecoveryResult) {
            viewModel.onAuthRequested(data, isRecoveryResult)
        }
    }

    override fun onDisconnectAccount() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.signOut(this@GPhotosFragment) }
    }

    override fun onSwitchAccount() {
        // Like sign-out, the account switch waits until the view lifecycle is resumed, so it does
        // not run while the dialog's host is paused.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.switchAccount(this@GPhotosFragment) }
    }
}
