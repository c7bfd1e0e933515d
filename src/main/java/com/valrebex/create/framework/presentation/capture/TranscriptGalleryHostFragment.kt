/*
 * Adapts the shared gallery host into a video-only, local-gallery picker for a transcript flow,
 * hiding the tabs, scene counter and selected-assets bottom view. The base GalleryHostFragment
 * drives the flow and calls the views and hooks supplied here. On finish, the selected asset paths
 * go back to the hosting activity under capture_items_key with result code 7452 before it
 * finishes; cancelling finishes without setting a result.
 */
package com.valrebex.create.framework.presentation.capture

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.databinding.FragmentGalleryCreateBinding
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.ToolbarView
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.view.fragment.CreationLocalGalleryFragment
import com.beldarex.presentation.ui.gallery.view.fragment.GalleryHostFragment
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.util.SharedComponentFlow
import com.beldarex.presentation.util.viewBinding
import com.google.android.material.tabs.TabLayout
import com.vimeocreate.videoeditor.moviemaker.R

class TranscriptGalleryHostFragment : GalleryHostFragment() {

    /**
     * Each view override below reads from this binding on every access instead of caching the
     * view.
     */
    val binding by viewBinding(FragmentGalleryCreateBinding::bind)

    override val layoutResId: Int = R.layout.fragment_gallery_create

    override val exceptionCancelIcon: View
        get() = binding.galleryExceptionView.exceptionCancelIcon

    override val viewPager: ViewPager
        get() = binding.viewPager

    override val galleryExceptionView: View
        get() = binding.galleryExceptionView.mediaExceptionView

    override val defaultSelectedAssetsBottomView: View
        get() = binding.defaultSelectedAssetsBottomView

    override val defaultSelectedAssetsList: RecyclerView
        get() = binding.defaultSelectedAssetsList

    override val invisiblePaddingView: View
        get() = binding.invisiblePaddingView

    override val sharedComponentFlow: SharedComponentFlow
        get() = SharedComponentFlow.EDITOR

    override val tabLayout: TabLayout
        get() = binding.tabLayout

    override val toolbarView: ToolbarView
        get() = binding.toolbar

    /**
     * A single screen, so only the local gallery tab is built; requestCode reuses RESULT_CODE, the
     * same value onFinish returns as the result code.
     */
    override val config: GalleryConfig = GalleryConfig(
        requestCode = RESULT_CODE,
        screens = listOf(GalleryScreen.LOCAL_GALLERY),
        title = R.string.core_fragment_add_videos,
        assetType = AssetStorageRepo.AssetType.VIDEO
    )

    override fun provideLocalGalleryFragment(): TabFragment {
        // config always sets screens, so the view model fallback is not reached here; with only
        // LOCAL_GALLERY, both analytics names take their non-sticker values, transcript_screen and
        // camera_roll_screen_selected.
        val screens = config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens()
        return TabFragment(
            CreationLocalGalleryFragment.newInstance(
                singleSelection = config.isSingleChoiceMode,
                assetType = config.assetType,
                forLogo = config.forLogo,
                analyticsContainerType = config.analyticsFlowType.value,
                analyticsLocationName = if (screens.contains(GalleryScreen.IMAGE_STICKER)) "sticker_modal" else "transcript_screen",
                analyticsEventName = if (screens.contains(GalleryScreen.IMAGE_STICKER)) "sticker_camera_roll_tab_selected" else "camera_roll_screen_selected",
                vsid = config.vsid,
                sharedMediaIdList = config.sharedMediaIdList,
                analyticsFlowType = config.analyticsFlowType
            ),
            getTitle(GalleryScreen.LOCAL_GALLERY)
        )
    }

    override fun handleFootageAmountBehavior(assets: List<Asset>) {
        super.handleFootageAmountBehavior(assets)
        // The button is active when at least one asset is selected; with an empty list it rests on
        // isToolbarButtonEnabled alone.
        toolbarView.setButtonActivated(assets.isNotEmpty() || isToolbarButtonEnabled())
    }

    /**
     * No-op overrides, so these base-class hooks leave the hidden selected-assets UI untouched.
     */
    override fun showAssetsBottomView() = Unit

    override fun hideAssetsBottomView() = Unit

    override fun setupViewPager() {
        super.setupViewPager()
        // Hidden after the base setup; with one screen the tab strip has nothing to switch
        // between.
        binding.tabLayout.visible(false)
        binding.sceneCountViewContainer.visible(false)
    }

    override fun onFinish(selectedItems: List<AssetUiModel>) {
        // Returns without a result if the fragment is no longer attached.
        val activity = activity ?: return
        // Passes 7452 itself as the result code rather than RESULT_OK, so the caller must compare
        // against that value.
        activity.setResult(
            RESULT_CODE,
            Intent().apply {
                // Paths keep the selection order; an empty selection still sends an empty array.
                val selectedAssetsPaths = selectedItems.map(AssetUiModel::path).toTypedArray()
                putExtra("capture_items_key", selectedAssetsPaths)
            }
        )
        activity.finish()
    }

    override fun onCancel() {
        activity?.finish()
    }

    override fun scrollAssetsToPosition(currentSceneIndex: Int) = Unit

    companion object {
        private const val RESULT_CODE = 7452
    }
}
