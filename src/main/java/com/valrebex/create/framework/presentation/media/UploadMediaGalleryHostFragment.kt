/*
 * Adapts the shared gallery host to a one-screen flow for picking media to upload. It shows only
 * the local gallery with an upload-specific button title. It hides the tab strip and scene
 * counter, and turns the selected-assets bottom strip hooks into no-ops. On finish, the chosen
 * assets and the incoming "location" argument go to the uploading-progress destination. On cancel,
 * it pops back.
 */
package com.valrebex.create.framework.presentation.media

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldarex.domain.model.gallery.Asset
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

class UploadMediaGalleryHostFragment: GalleryHostFragment() {

    override val layoutResId: Int = R.layout.fragment_gallery_create
    override val sharedComponentFlow: SharedComponentFlow = SharedComponentFlow.EDITOR

    /**
     * The view getters below all read through this binding, so they are valid only while the
     * fragment's view exists.
     */
    val binding: FragmentGalleryCreateBinding by viewBinding(FragmentGalleryCreateBinding::bind)

    override val tabLayout: TabLayout get() = binding.tabLayout
    override val toolbarView: ToolbarView get() = binding.toolbar
    override val viewPager: ViewPager get() = binding.viewPager
    override val invisiblePaddingView: View get() = binding.invisiblePaddingView
    override val galleryExceptionView: View get() = binding.galleryExceptionView.mediaExceptionView
    override val exceptionCancelIcon: View get() = binding.galleryExceptionView.exceptionCancelIcon

    /**
     * Lists only LOCAL_GALLERY as a screen, which is why the tab strip is hidden in
     * setupViewPager.
     */
    override val config: GalleryConfig = GalleryConfig(
        1,
        listOf(GalleryScreen.LOCAL_GALLERY),
        buttonTitle = R.string.upload_media_select_photo_title,
    )

    override val defaultSelectedAssetsBottomView: View get() = binding.defaultSelectedAssetsBottomView
    override val defaultSelectedAssetsList: RecyclerView get() = binding.defaultSelectedAssetsList

    override fun setupViewPager() {
        // The base setup runs first, and the hiding is applied to the views it prepared.
        super.setupViewPager()
        tabLayout.visible(false)
        binding.sceneCountViewContainer.visible(false)
    }

    /**
     * Analytics labels depend on the screen list. If it contains IMAGE_STICKER, the sticker labels
     * are used; otherwise "media_screen" and "camera_roll_screen_selected". A null config.screens
     * falls back to the view model's data provider.
     */
    override fun provideLocalGalleryFragment(): TabFragment =
        TabFragment(
            CreationLocalGalleryFragment.newInstance(
                config.isSingleChoiceMode,
                config.assetType,
                config.forLogo,
                config.analyticsFlowType.value,
                if ((config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens()).contains(GalleryScreen.IMAGE_STICKER)) "sticker_modal" else "media_screen",
                if ((config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens()).contains(GalleryScreen.IMAGE_STICKER)) "sticker_camera_roll_tab_selected" else "camera_roll_screen_selected",
                config.vsid,
                config.sharedMediaIdList,
                config.analyticsFlowType
            ),
            getTitle(GalleryScreen.LOCAL_GALLERY)
        )

    override fun handleFootageAmountBehavior(assets: List<Asset>) {
        super.handleFootageAmountBehavior(assets)
        // After the base handling, the toolbar button is activated when at least one asset is
        // selected or isToolbarButtonEnabled returns true. For example, with zero assets it
        // depends only on that check.
        toolbarView.setButtonActivated(assets.isNotEmpty() || isToolbarButtonEnabled())
    }

    /**
     * This flow has no selected-assets bottom strip, so show, hide and scroll do nothing.
     */
    override fun showAssetsBottomView() {
        /** left empty **/
    }

    override fun hideAssetsBottomView() {
        /** left empty **/
    }

    override fun scrollAssetsToPosition(position: Int) {
        /** left empty **/
    }

    /**
     * Forwards the selection to the progress screen. A selection of three assets arrives as an
     * "items" ArrayList of three, copied first if not already an ArrayList. "location" is passed
     * on unchanged and may be null.
     */
    override fun onFinish(selectedItems: List<AssetUiModel>) {
        val navController = NavHostFragment.findNavController(this)
        val location = arguments?.getString("location")
        navController.navigate(
            R.id.uploadMediaUploadingProgressFragment,
            Bundle().apply {
                putParcelableArrayList("items", if (selectedItems is ArrayList) selectedItems else ArrayList(selectedItems))
                putString("location", location)
            }
        )
    }

    override fun onCancel() {
        // Leaves without passing any selection on.
        NavHostFragment.findNavController(this).popBackStack()
    }

}
