/*
 * Shows the device's local media as a grid with a folder picker, and handles storage and camera
 * permissions and capture results around it. Subclasses supply the loading through the abstract
 * loadData. loadAllTabs calls it and then fires the shared gallery load action. onViewCreated
 * connects the view-model LiveData to the folder adapter, the asset grid and the empty holder.
 * onResume binds the permission events, so a grant reloads the tabs and a denial shows the
 * no-permission holder. Activity results go first to the in-app capture flow, then to the
 * permissions manager, then to the camera helper, and only then to the superclass.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ab.CoreCaptureFeatureManager
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.repository.gallery.AssetStorageRepo.AssetType
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentLocalGalleryBinding
import com.beldarex.presentation.extensions.sendAction
import com.beldarex.presentation.extensions.showToast
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.isTablet
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.dialog.ExplainStoragePermissionDialog
import com.beldarex.presentation.ui.dialog.dialoglistener.ExplainPermissionDialogListener
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.view.adapter.LocalFolderAdapter
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.ui.gallery.viewmodel.LocalGalleryViewModel
import com.beldarex.presentation.util.CameraHelper
import com.beldarex.presentation.util.viewBinding
import com.valrebex.create.capture.CameraCaptureActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class LocalGalleryFragment : BaseGalleryFragment(), ExplainPermissionDialogListener {

    override val layoutResId = R.layout.fragment_local_gallery

    private val binding by viewBinding(FragmentLocalGalleryBinding::bind)

    override val viewModel: LocalGalleryViewModel by viewModel()

    private val cameraHelper: CameraHelper by inject()

    private val captureFeatureManager: CoreCaptureFeatureManager by inject()

    /**
     * Computed once, on first use. It picks the enum entry whose value equals the
     * ANALYTICS_FLOW_TYPE argument. It falls back to WIZARD when there are no arguments or when no
     * entry matches.
     */
    private val analyticsFlowType: AnalyticsFlowType by lazy {
        arguments
            ?.getString("ANALYTICS_FLOW_TYPE")
            .let { argument -> AnalyticsFlowType.values().firstOrNull { it.value == argument } }
            ?: AnalyticsFlowType.WIZARD
    }

    /**
     * Capture stays allowed unless the arguments explicitly set the flag to false. Missing
     * arguments or a missing key both give true.
     */
    val isCameraCaptureAllowed: Boolean by lazy {
        arguments?.getBoolean("IS_CAMERA_CAPTURE_ALLOWED", true) ?: true
    }

    private val localFolderAdapter by lazy {
        LocalFolderAdapter(
            imageLoader = get(),
            onFolderClicked = viewModel::onFolderClicked,
        )
    }

    /**
     * The grid shows its own capture tile only when capture is allowed and showCaptureInGallery is
     * true. The header camera button in onViewCreated requires that flag to be false. For the same
     * flag value, at most one of the two is enabled.
     */
    private val assetsAdapter: GalleryAdapter by lazy {
        GalleryAdapter(
            imageLoader = get(),
            isSelected = ::isSelected,
            onAssetClick = ::itemClicked,
            onPreviewClick = ::previewClicked,
            onCaptureClick = ::onCaptureClick,
            isCaptureEnabled = isCameraCaptureAllowed && captureFeatureManager.showCaptureInGallery()
        )
    }

    override val analyticsTabName = "camera_roll"

    /**
     * Read again on every access. requireArguments throws if the fragment has no arguments, so
     * this must not be read before the arguments are set.
     */
    override val analyticsEventName: String
        get() {
            return requireArguments().getString("ANALYTICS_EVENT_NAME")
                ?: "camera_roll_screen_selected"
        }

    override val analyticsLocationName: String
        get() {
            return requireArguments().getString("ANALYTICS_LOCATION_NAME") ?: "media_screen"
        }

    /**
     * A missing value, or a serializable of another type, falls back to AssetType.ANY through the
     * safe cast.
     */
    private val assetType: AssetType
        get() =
            requireArguments().getSerializable("ASSET_TYPE") as? AssetType ?: AssetType.ANY

    private val forLogo: Boolean
        get() = requireArguments().getBoolean("FOR_LOGO", false)

    /**
     * Pull-to-refresh is switched off entirely; reloading happens through permission and capture
     * events instead.
     */
    private fun initSwipeToRefresh() {
        binding.swipeToRefresh.isEnabled = false
    }

    /**
     * The subclass loads first, then the shared gallery view model's load action fires. A non-null
     * path is passed only after a camera-helper capture.
     */
    private fun loadAllTabs(newlyCreatedFilePathComponent: String? = null) {
        loadData(assetType, forLogo, newlyCreatedFilePathComponent)
        galleryVM.loadDataAction.sendAction()
    }

    abstract fun loadData(
        assetType: AssetType,
        forLogo: Boolean,
        newlyCreatedFilePathComponent: String?,
    )

    /**
     * The base no-argument hook is emptied, so loading always goes through the abstract overload
     * with asset type, logo flag and path.
     */
    override fun loadData() {
        // no-op
    }

    /**
     * Uses CAMERA_REQUEST_CODE so that onActivityResult can tell this capture's result apart from
     * permission and camera-helper requests.
     */
    fun onCaptureClick() {
        startActivityForResult(
            Intent(requireActivity(), CameraCaptureActivity::class.java)
                .putExtra("flow", "media_screen")
                .putExtra("analytic_flow_type", analyticsFlowType.value),
            CAMERA_REQUEST_CODE,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // Null data, a missing extra or an empty array are all ignored. Only a non-empty
                // list of paths reaches addFilesToGallery.
                data?.getStringArrayExtra("CAPTURE_MEDIA_FILES_EXTRA")?.takeIf { it.isNotEmpty() }
                    ?.let { viewModel.addFilesToGallery(it.toList()) }
            }

            else -> {
                // The && short-circuits. If the permissions manager handles the code, the camera
                // helper is never asked. The superclass runs only when neither one handles it. A
                // path from the helper triggers loadAllTabs on the UI thread; if the activity is
                // gone, the reload is skipped.
                if (!viewModel.permissionsManager.onRequestPermissionResult(
                        requireActivity(), requestCode
                    ) && !cameraHelper.onActivityResult(
                        requireContext(), requestCode, resultCode
                    ) { path ->
                        activity?.runOnUiThread { loadAllTabs(path) }
                    }
                ) {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun permissionDenied() {
        onPermissionDenied()
    }

    /**
     * The load action is still sent while the holder is shown, so listeners of the shared gallery
     * view model get it whether or not access was granted.
     */
    private fun onPermissionDenied() {
        binding.noPermissionLocalMedia.noPermissionLocalMediaHolder.visible()
        galleryVM.loadDataAction.sendAction()
    }

    /**
     * Open so subclasses can extend it. Hides the no-permission holder, reveals the album popup
     * and reloads everything.
     */
    open fun onPermissionGranted() {
        binding.noPermissionLocalMedia.noPermissionLocalMediaHolder.gone()
        binding.albumsPopup.visible()
        loadAllTabs()
    }

    /**
     * With the permission already granted, the action runs at once. Otherwise a request is made
     * only when askForCameraPermission is true. The button click passes true; the view-model event
     * passes false, so that event does nothing without the permission.
     */
    private fun requestCameraAction(view: View, askForCameraPermission: Boolean) {
        val context = requireContext()
        if (cameraHelper.isPermissionGranted(context)) {
            cameraHelper.requestCameraAction(context, view, assetType)

        } else if (askForCameraPermission) {
            cameraHelper.requestPermission(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The permissions manager gets the first chance. When it consumes the request code, camera
        // handling and the superclass are skipped.
        if (viewModel.permissionsManager.onRequestPermissionResult(
                requireActivity(),
                requestCode
            )
        ) {
            return
        }
        when {
            // A camera grant is only reported to the view model. Every other result, including a
            // camera denial, goes to the superclass.
            cameraHelper.isPermissionGranted(requestCode, grantResults) -> {
                viewModel.onCameraPermissionGranted()
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission bindings are set up before viewModel.onResume(this), so the handlers are
        // in place when it runs.
        setupPermissions()
        viewModel.onResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the camera helper's state; onViewCreated hands the same bundle back through
        // onStateRestored.
        cameraHelper.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraHelper.onStateRestored(savedInstanceState)
        viewModel.isLoading.bindVisibility(this, binding.loadingView)
        // The header camera button needs three things: capture allowed, the helper's
        // shouldUseCamera, and the grid tile switched off.
        setupCameraCapture(
            isCameraCaptureAllowed &&
                cameraHelper.shouldUseCamera &&
                !captureFeatureManager.showCaptureInGallery()
        )
        setupAlbums()
        setupAssets()
        setupShareErrorHandling()
        initSwipeToRefresh()
        // If the layout has no cameraCaptureImage, return@bind drops the event.
        viewModel.requestCameraAction.bind {
            requestCameraAction(
                view = binding.albumsPopup.cameraCaptureImage ?: return@bind,
                askForCameraPermission = false,
            )
        }
    }

    private fun setupAlbums() {
        binding.albumsPopup.run {
            // The fragment's root view is used as the popup's root, so the cast assumes the layout
            // root is a ViewGroup.
            setRootView(view as ViewGroup)
            setAdapter(localFolderAdapter)
        }
        viewModel.run {
            assetForSelection.observe(viewLifecycleOwner, ::itemClicked)
            folders.observe(viewLifecycleOwner, localFolderAdapter::setFolders)
            // Choosing a folder closes the popup and shows that folder's name.
            selectedFolder.observe(viewLifecycleOwner) { folder ->
                binding.albumsPopup.hide(folder.name)
            }
        }
    }

    private fun setupAssets() = requireView().findViewById<RecyclerView>(R.id.assets_list).run {
        // Tablets get 5 columns and other devices 3.
        val count = if (requireContext().isTablet()) {
            GRID_SPAN_COUNT
        } else {
            GRID_SPAN_COUNT_SMALL_SCREENS
        }

        layoutManager = GridLayoutManager(
            requireContext(),
            count,
        ).apply {
            // The bottom loader row spans the full width while each asset takes one cell. For
            // example, with 3 columns the loader position returns 3 and every other position
            // returns 1.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (assetsAdapter.isLoaderInTheBottom(position)) count else 1
                }
            }
        }

        adapter = assetsAdapter
        addItemDecoration(
            GridSpacingItemDecoration(
                resources,
                count,
                R.dimen.grid_layout_spacing
            )
        )
        addOnScrollListener(scrollEventListener)

        viewModel.paginationLoaderVisibility.observe(viewLifecycleOwner) { visible ->
            assetsAdapter.setLoading(visible)
        }
        viewModel.foldersProgressVisibility.observe(viewLifecycleOwner) { visible ->
            binding.albumsPopup.progress = visible
        }

        // An empty list shows the no-media holder. Any other list makes the grid visible and hands
        // the assets to the adapter.
        viewModel.assets.observe(viewLifecycleOwner) { assets ->
            when {
                assets.isEmpty() -> showEmptyHolder()
                else -> {
                    showAssets()
                    assetsAdapter.setAssets(assets)
                }
            }
        }
        galleryVM.notifyAdapters.observe(viewLifecycleOwner) {
            assetsAdapter.notifyDataSetChanged()
        }

        viewModel.showLoaderOnTheTopOfRecycler.observe(viewLifecycleOwner) { visible ->
            assetsAdapter.setLoaderOnTheTop(visible)
        }
    }

    private fun showAssets() {
        // Returns early when the grid is already visible, so repeated updates do not toggle the
        // views again.
        if (binding.assetsList.visibility == View.VISIBLE) return
        binding.noMediaHolder.noDataHolder.makeGone()
        binding.assetsList.makeVisible()
    }

    private fun showEmptyHolder() {
        binding.noMediaHolder.noDataHolder.makeVisible()
        binding.assetsList.makeGone()
    }

    /**
     * The click listener is attached even when the button is hidden. When the camera is disabled,
     * the folder switcher text is centred vertically with a bias of 0.5. That step is skipped if
     * the text view is missing or its layout params are not ConstraintLayout params.
     */
    private fun setupCameraCapture(isCameraEnabled: Boolean) {
        binding.albumsPopup.cameraCaptureImage?.run {
            visibility = if (isCameraEnabled) View.VISIBLE else View.GONE
            setOnClickListener(SafeClickListener {
                requestCameraAction(this, true)
            })
        }
        if (isCameraEnabled) return

        ((binding.albumsPopup.folderSwitcherText?.layoutParams as? ConstraintLayout.LayoutParams)
            ?: return).verticalBias = .5f
    }

    private fun setupPermissions() {
        viewModel.onPermissionGranted.bind { granted ->
            if (granted) {
                onPermissionGranted()
            } else {
                onPermissionDenied()
            }
        }
        // The dialog gets this fragment as its ExplainPermissionDialogListener, so its choices
        // come back as permissionDenied or openAppSettings.
        viewModel.showExplainPermissionDialog.bind {
            ExplainStoragePermissionDialog.show(this)
        }
        // The allow button runs the permission check again, passing false as the second argument.
        binding.noPermissionLocalMedia.permissionAllow.setOnClickListener(SafeClickListener {
            viewModel.checkPermission(this, false)
        })
    }

    private fun setupShareErrorHandling() {
        // A share failure is logged with vsid through the gallery view model, then shown as a
        // generic error toast.
        viewModel.shareError.bind {
            galleryVM.logShareMediaError(vsid)
            requireContext().showToast(R.string.core_something_wrong)
        }
    }

    companion object {
        private const val GRID_SPAN_COUNT = 5
        private const val GRID_SPAN_COUNT_SMALL_SCREENS = 3
        /**
         * Used only to recognise CameraCaptureActivity results in onActivityResult.
         */
        private const val CAMERA_REQUEST_CODE = 4312
    }

    /**
     * Called from the explain-permission dialog; the view model opens the settings screen using
     * this fragment.
     */
    override fun openAppSettings() {
        viewModel.openAppSettings(this)
    }
}
