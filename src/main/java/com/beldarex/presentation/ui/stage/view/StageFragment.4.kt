package com.beldarex.presentation.ui.stage.view

import androidx.lifecycle.lifecycleScope
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.state.flow.flowState
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryFlow
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.view.fragment.EditorGalleryNavDirection
import com.beldarex.presentation.ui.music.MusicFlowState
import com.beldarex.presentation.ui.preview.PreviewConfig
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.ui.style.StylesConfig
import com.beldarex.presentation.ui.style.StylesFlowState
import com.beldarex.presentation.util.PlayStoreUtils
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class StageFragment : BaseVMFragment(R.layout.stage_fragment),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    private var listener: OnEditorCloseListener? = null

    private fun initNavigation() {
        bind(viewModel.addMediaAction) {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 4,
                        title = R.string.core_fragment_add_media,
                        vsid = viewModel.vsid,
                        analyticsFlow = viewModel.analyticsFlow
                    )
                )
            )
        }
        bind(viewModel.addSingleMediaAction) {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 2,
                        title = R.string.core_fragment_add_media,
                        singleMedia = true,
                        vsid = viewModel.vsid,
                        analyticsFlow = viewModel.analyticsFlow
                    )
                )
            )
        }
        bind(viewModel.addPhotoStickerAction) {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 6,
                        content = listOf(GalleryScreen.LOCAL_GALLERY),
                        title = R.string.core_fragment_add_photo_title,
                        singleMedia = true,
                        assetType = AssetStorageRepo.AssetType.PHOTO,
                        vsid = viewModel.vsid,
                        analyticsFlow = viewModel.analyticsFlow
                    )
                )
            )
        }
        bind(viewModel.replaceMediaAction) {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 2,
                        title = R.string.core_fragment_replace_media_title,
                        singleMedia = true,
                        vsid = viewModel.vsid,
                        analyticsFlow = viewModel.analyticsFlow
                    )
                )
            )
        }
        // Request codes are the ones passed to GalleryConfig when the gallery was opened.
        bind(flowState<GalleryFlowState>("GalleryFlowState")) { state ->
            when (state.requestCode) {
                // Request code 2 is sent by both addSingleMediaAction and replaceMediaAction, so a
                // single picked asset from either one goes to replaceMedia. Any new single-media
                // entry needs its own code to avoid that.
                2 -> {
                    // first() throws on an empty list, so this branch expects the gallery to
                    // return at least one asset for a single-media request.
                    viewModel.replaceMedia(state.assets.first())
                }
                // Code 3 is the sticker gallery opened by addStickerAction. It is handled the same
                // way as code 6, the photo sticker gallery.
                3 -> {
                    viewModel.addSticker(state.assets.first())
                }
                6 -> {
                    viewModel.addSticker(state.assets.first())
                }
                // Code 4 is the multi-select add-media gallery, so the whole asset list is passed
                // on. Codes with no branch here are ignored.
                4 -> viewModel.replaceOrAddMedia(state.assets)
            }
        }

        bind(flowState<MusicFlowState>("MusicFlowState")) { state ->
            viewModel.changeSound(state.track)
        }
        bind(viewModel.navigateToMusic, NavigateToMusicObserver(this@StageFragment))

        bind(flowState<StylesFlowState>("StylesFlowState")) { state ->
            if (state.styleId != null && state.styleIcon != null) {
                viewModel.changeStyle(state.styleId, state.styleIcon, state.slideThumb)
            }
        }
        bind(viewModel.navigateToStyle) {
            // Navigation to styles is dropped silently until the delegate is ready, because the
            // config reads themeId and id from viewModel.storyboard.
            if (viewModel.delegate.isReady) {
                // Set before navigating so the inspector shows again when this screen returns from
                // the style picker.
                viewModel.setShowInspectorAfterNavigation(true)
                navigate(
                    StageFragmentDirections.actionStageToStyle(
                        StylesConfig(
                            themeId = viewModel.storyboard.themeId,
                            storyboardId = viewModel.storyboard.id,
                            analyticsFlow = viewModel.analyticsFlow
                        )
                    )
                )
            }
        }

        bind(brandInteraction.onBrandUpdatedAction) {
            viewModel.changeBrand(it)
        }

        // The flag picks which single tab the sticker gallery shows: the image sticker screen when
        // allowed, otherwise the local gallery.
        bind(viewModel.addStickerAction) { canOpenImageStickerGallery ->
            val stickerContent = listOf(
                if (canOpenImageStickerGallery) {
                    GalleryScreen.IMAGE_STICKER
                } else {
                    GalleryScreen.LOCAL_GALLERY
                }
            )

            // Saved before leaving so the timeline can go back to its current seek time when the
            // sticker result comes back.
            viewModel.saveTimelineSeekPositionIfNeeded(timeline.seekTime)
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 3,
                        content = stickerContent,
                        title = R.string.core_add_sticker,
                        singleMedia = true,
                        isSticker = true,
                        assetType = AssetStorageRepo.AssetType.PHOTO,
                        isImageSticker = true,
                        vsid = viewModel.vsid,
                        analyticsFlow = viewModel.analyticsFlow,
                        origin = GalleryFlow.IMAGE_STICKER
                    )
                )
            )

        }

        bind(viewModel.purchaseAction) {
            with(it) {
                when (action) {
                    is PurchaseAction.Available -> {
                        onPurchaseReadyToOpenBrand()
                    }
                    is PurchaseAction.OpenScreen -> {
                        // 1 is the request code for the brand upsell screen. The duration upsell
                        // below uses 5, so the two results can be told apart.
                        action.openScreen(
                            this@StageFragment,
                            1,
                            location
                        )
                    }
                    is PurchaseAction.Error -> {
                        // The cast assumes the error carries a CoreUpsellOrigin. With erasure it
                        // is unchecked, so a wrong origin type only fails later, where it is read.
                        PurchaseErrorDialog.show(
                            this@StageFragment,
                            action as PurchaseAction.Error<CoreUpsellOrigin>
                        )
                    }
                }
            }
        }

        bind(viewModel.purchaseDurationAction) {
            it.openScreen(this@StageFragment, 5, CoreUpsellOrigin.Story)
        }

        bind(viewModel.calculatedForPreview) {
            viewModel.onPreview(this@StageFragment.requireContext())
        }

        // true opens the render screen inside this flow. false hands the preview config to the
        // close listener and does not save.
        bind(viewModel.navigateToPreview) { shouldOpenRenderingScreen ->
            val (hash, title) = getSafelyHashAndTitle(viewModel)

            val previewConfig = PreviewConfig(
                showInStageShareView = true,
                showComplete = viewModel.canConvertToStoryboard,
                vsid = viewModel.vsid,
                storyboardThumb = hash,
                thumbTitle = title ?: "",
                analyticsFlow = viewModel.analyticsFlow.value
            )

            if (shouldOpenRenderingScreen) {
                navigate(StageFragmentDirections.actionStageToPreviewRender(previewConfig))
            } else {
                // Nothing happens if no close listener is attached.
                listener?.onClose(isSave = false, previewConfig = previewConfig)
            }
        }

        bind(viewModel.showTextInputDialog, ShowTextInputDialogObserver(this@StageFragment))

        bind(viewModel.updateAppFromPlayStore) {
            // The utils are resolved with this fragment as their parameter, so they are tied to
            // this fragment and not to the application.
            val utils: PlayStoreUtils = get { parametersOf(this@StageFragment) }
            utils.openInStore()
            // Leaves the editor after sending the user to the store.
            viewModel.back()
        }
    }

    private fun initOverlays() {
        // Collection runs only while the view is at least started and is tied to the view
        // lifecycle, so overlay updates never reach a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.overlayState.collect(OverlayStateCollector(this@StageFragment))
        }
    }

}
