/*
 * Hosts the editor's gallery screen by wiring this layout's views into the base host fragment's
 * abstract view properties and taking its configuration from navigation arguments. Selection
 * changes drive the toolbar button and the animated bottom list of selected assets. Finishing
 * stores the selected items, tagged with the config's request code, as flow state under
 * "GalleryFlowState" and then goes back, while cancelling only goes back. Every view property
 * reads through the binding on each access, so they are usable only while the fragment's view
 * exists.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentGalleryBinding
import com.beldarex.presentation.state.flow.updateFlowState
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.ToolbarView
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.util.BlockableViewPager
import com.beldarex.presentation.util.SharedComponentFlow
import com.beldarex.presentation.util.viewBinding
import com.google.android.material.tabs.TabLayout

class EditorGalleryHostFragment : GalleryHostFragment() {

    override val layoutResId: Int = R.layout.fragment_gallery

    private val binding by viewBinding(FragmentGalleryBinding::bind)
    private val args by navArgs<EditorGalleryNavArgs>()

    override val sharedComponentFlow = SharedComponentFlow.EDITOR
    /**
     * Read through navArgs, which builds EditorGalleryNavArgs from the fragment's arguments, so a
     * missing config fails here rather than at navigation time.
     */
    override val config: GalleryConfig get() = args.config
    override val defaultSelectedAssetsBottomView: View get() = binding.defaultSelectedAssetsBottomView
    override val defaultSelectedAssetsList: RecyclerView get() = binding.defaultSelectedAssetsList
    override val exceptionCancelIcon: View get() = binding.galleryExceptionView.exceptionCancelIcon
    override val galleryExceptionView: View get() = binding.galleryExceptionView.mediaExceptionView
    override val invisiblePaddingView: View get() = binding.invisiblePaddingView
    override val tabLayout: TabLayout get() = binding.tabLayout
    override val toolbarView: ToolbarView get() = binding.toolbar
    override val viewPager: BlockableViewPager get() = binding.viewPager

    override fun handleFootageAmountBehavior(assets: List<Asset>) {
        super.handleFootageAmountBehavior(assets)
        // The button stays active with an empty selection only when isToolbarButtonEnabled()
        // allows it; any selected asset activates it.
        toolbarView.setButtonActivated(assets.isNotEmpty() || isToolbarButtonEnabled())
    }

    override fun hideAssetsBottomView() {
        // Only a visible view is faded out, so repeated calls do not restart the fade-out
        // animation.
        if (defaultSelectedAssetsBottomView.isVisible) {
            defaultSelectedAssetsBottomView.startAnimation(bottomViewFadeOutAnimation)
        }
    }

    override fun onCancel() {
        requireActivity().onBackPressed()
    }

    override fun onFinish(selectedItems: List<AssetUiModel>) {
        // The result is stored before going back, so it is already in place when this screen is
        // left.
        updateFlowState("GalleryFlowState", GalleryFlowState(config.requestCode, selectedItems))
        requireActivity().onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the close icon replaces whatever back icon the base setup put on the
        // toolbar.
        toolbarView.getToolbarBack().setImageResource(R.drawable.ic_close)
    }

    override fun provideLocalGalleryFragment(): TabFragment {
        val localGalleryFragment: EditorLocalGalleryFragment = with(config) {
            // Screens from the config win; only when it has none does the data provider's list
            // decide. Containing IMAGE_STICKER switches both analytics names below to their
            // sticker values.
            val screens = screens ?: viewModel.galleryDataProvider.provideGalleryScreens()
            val isStickerFlow = screens.contains(GalleryScreen.IMAGE_STICKER)
            EditorLocalGalleryFragment.newInstance(
                singleSelection = isSingleChoiceMode,
                assetType = assetType,
                forLogo = forLogo,
                vsid = vsid,
                analyticsEventName = if (isStickerFlow) {
                    "sticker_camera_roll_tab_selected"
                } else {
                    "camera_roll_screen_selected"
                },
                analyticsContainerType = analyticsFlowType.value,
                analyticsLocationName = if (isStickerFlow) {
                    "sticker_modal"
                } else {
                    "media_screen"
                }
            )
        }

        // The tab is titled with the LOCAL_GALLERY screen's title, even when the sticker flow
        // picked the analytics names.
        return TabFragment(
            localGalleryFragment,
            getTitle(GalleryScreen.LOCAL_GALLERY)
        )
    }

    override fun scrollAssetsToPosition(position: Int) {
        // Jumps straight to the position without smooth scrolling.
        defaultSelectedAssetsList.scrollToPosition(position)
    }

    override fun showAssetsBottomView() {
        // Both checks are needed: an empty selection shows nothing, and an already visible view is
        // not animated again.
        if (viewModel.selectedAssets.isNotEmpty() && !defaultSelectedAssetsBottomView.isVisible) {
            defaultSelectedAssetsBottomView.makeVisible()
            defaultSelectedAssetsBottomView.startAnimation(bottomViewFadeInAnimation)
        }
    }
}
