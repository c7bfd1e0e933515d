/*
 * Hosts a horizontally paged editor of storyboard scenes, wiring a pager adapter to two view
 * models: a per-screen editor model that tracks the current scene, menus and navigation events,
 * and a shared storyboard model that holds copy buffers, undo history and the storyboard itself.
 * onViewCreated sets up the toolbar, builds the adapter and binds the screen-level LiveData. Each
 * page change detaches the observers of the previously selected scene and attaches them to the new
 * current scene, so scene-level events follow the page on screen. Purchase results come back
 * through request code 1 and lead on to the brand screen.
 */
package com.beldarex.presentation.ui.scene.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.state.scene.provideViewModel
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.onPageSelected
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.BrandInteractionViewModelImpl
import com.beldarex.presentation.ui.purchase.PurchaseAction
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.scene.view.editor.AspectRatio
import com.beldarex.presentation.ui.scene.view.editor.DEFAULT_AUTODESIGNER_RECT
import com.beldarex.presentation.ui.scene.viewmodel.SceneViewModel
import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel
import com.beldarex.presentation.ui.scene.viewmodel.sticker.Rect
import com.beldarex.presentation.ui.scene.viewmodel.sticker.StickerUIProperty
import com.beldarex.presentation.ui.storyboard.view.StickerLimitDialog
import com.beldarex.presentation.ui.storyboard.viewmodel.StoryboardViewModel
import kotlinx.android.synthetic.main.fragment_scenes_editor.*
import org.koin.android.ext.android.get

class ScenesEditorFragment : BaseVMFragment<ScenesEditorViewModel>() {

    override val layoutResId: Int = R.layout.fragment_scenes_editor

    override val viewModel: ScenesEditorViewModel by provideViewModel()

    /**
     * Shared storyboard state used throughout: copy buffers for paste, undo/redo history, sticker
     * limits, and the storyboard id sent with analytics events.
     */
    val storyboardViewModel: StoryboardViewModel by provideStoryboardViewModel()

    private val brandInteraction: BrandInteractionViewModel by brandInteraction()

    private val args: ScenesEditorFragmentArgs by navArgs()

    /**
     * Created in onViewCreated; pageSelected, the scene observers, stopAllVideos and onStop all
     * dereference it, so calling any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var editorAdapter: EditorAdapter

    /**
     * Both retry hooks re-run changeAspectRatio on the storyboard model, whatever request failed.
     */
    override fun retryAfterServerError() {
        storyboardViewModel.changeAspectRatio()
    }

    override fun retryAfterNetworkError() {
        storyboardViewModel.changeAspectRatio()
    }

    /**
     * Builds a popup anchored to the pressed toolbar button. Item ids 1 to 4 stand for add text,
     * paste text, add sticker and paste sticker, all in group 1 with order 0, so items appear in
     * insertion order; for example, with only a sticker copied the menu shows ids 1, 3 and 4.
     */
    private fun onAddButtonClicked(it: View) {
        PopupMenu(context, it).apply {
            menu.add(1, 1, 0, R.string.core_add_text_simple)
            // Paste entries are offered only when something was copied before
            if (storyboardViewModel.copiedTextStyleElement.value != null) {
                menu.add(1, 2, 0, R.string.core_paste_text)
            }
            menu.add(1, 3, 0, R.string.core_add_sticker_simple)
            if (storyboardViewModel.copiedImageSticker.value != null) {
                menu.add(1, 4, 0, R.string.core_paste_sticker)
            }
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    1 -> viewModel.onAddTextClicked()
                    2 -> storyboardViewModel.pasteTextStyleElement()
                    3 -> viewModel.onAddStickerClicked()
                    4 -> storyboardViewModel.pasteImageSticker()
                }
                // Every click is reported as handled, including ids the when does not match.
                true
            }
            show()
        }
    }

    /**
     * Called by the pager on each page change. The previous scene is unbound only if it was marked
     * selected, and this happens before setCurrentScene switches currentScene, so its observers
     * are detached from the right object. The position returned by setCurrentScene is stored in
     * the adapter, which the currentScenePosition observer compares against.
     */
    private fun pageSelected(position: Int) {
        if (viewModel.currentScene.isSelected) {
            unBindScene()
        }
        editorAdapter.currentPosition = viewModel.setCurrentScene(position, false)
        bindScene()
    }

    /**
     * Converts a scene view model into the adapter model. The text rect comes from the
     * storyboard's text position for the scene's layout id when a scene with the same id is found
     * in scenesEditorViewModel; otherwise DEFAULT_AUTODESIGNER_RECT is used. A hidden flag with no
     * value yet counts as visible.
     */
    private fun toUIModel(model: SceneViewModel): EditorUIModel {
        val scene = storyboardViewModel.scenesEditorViewModel?.scenes?.firstOrNull { it.sceneId == model.sceneId }
        val rect = if (scene != null) {
            val position = storyboardViewModel.getTextPosition(scene.layoutId)
            Rect(position.x, position.y, position.width, position.height)
        } else {
            DEFAULT_AUTODESIGNER_RECT
        }
        return EditorUIModel(
            model.sceneId,
            model.layoutId,
            rect,
            storyboardViewModel.getAutoDesignerState(model.sceneId),
            model.elements,
            model.isHidden.value ?: false,
            model.preparingState
        )
    }

    /**
     * Attaches observers to the current scene's LiveData. Element and visibility handlers address
     * the adapter through editor_view_pager.currentItem, so they rely on the pager showing the
     * current scene. The two-argument binds pair a scene value with the editor model's
     * counterpart; the aspect-ratio bind lists the editor's flag first.
     */
    fun bindScene() {
        viewModel.currentScene.apply {
            bind(showToolbarDoneButton, viewModel.showToolbarDoneButton)
            bind(inspectorMenuTabs, viewModel.inspectorMenuTabs)
            bind(showInspectorMenu, viewModel.showInspectorMenu)
            // Each item is mapped with requireContext, which throws if an emission arrives while
            // the fragment is detached.
            bind(TransformLiveData(bottomMenuItems) { items ->
                items.map { it.toMenuItem(requireContext()) }
            }) {
                action_menu.setItems(it)
            }
            bind(viewModel.isAspectRatioEditing, isAspectRatioEditing)
            bind(showTextInputDialog) {
                viewModel.showTextInputDialog.value = Unit
            }
            bind(navigateToBrand) {
                viewModel.navigateToBrand(it)
            }
            // When the scene becomes hidden, videos on the current page stop before the adapter
            // shows the hidden state.
            bind(isHidden) {
                if (it) {
                    stopAllVideos(editor_view_pager.currentItem)
                }
                editorAdapter.updateSceneVisibility(editor_view_pager.currentItem, it)
            }
            bind(currentSelectedElement) {
                editorAdapter.selectElement(editor_view_pager.currentItem, it)
            }
            bind(elementDeleted) {
                editorAdapter.deleteElement(editor_view_pager.currentItem, it)
            }
            bind(addElement) {
                editorAdapter.addElement(editor_view_pager.currentItem, it)
            }
            bind(elementDrag) {
                storyboardViewModel.moveElement(it)
            }
            bind(textElementUpdateAfterStickerApi) { (model, option) ->
                storyboardViewModel.updateTextElementWithStickerApi(model, option)
            }
            bind(imageStickerPropertyChanged) { change ->
                val via = if (!change.viaSlider) "handle" else "scale_slider"
                when (change.property) {
                    StickerUIProperty.SCALE -> storyboardViewModel.sendEvent(
                        "drag_to_change_sticker_scale",
                        "via" to via,
                        "location" to "editor",
                        "vsid" to storyboardViewModel.storyboard.id,
                        "third_party_integration" to null
                    )
                    StickerUIProperty.ROTATION -> storyboardViewModel.sendEvent(
                        "click_to_rotate_sticker",
                        "via" to via,
                        "location" to "editor",
                        "vsid" to storyboardViewModel.storyboard.id,
                        "third_party_integration" to null
                    )
                    else -> Unit
                }
            }
            // pageSelected checks this flag to decide whether to unbind, so setting it is what
            // lets the next page change detach these observers.
            isSelected = true
            selectScene()
        }
    }

    /**
     * Clears the selection, refreshes the adapter item and stops its videos at the scene's index
     * in scenesList, then detaches the listed scene observers. If the scene id is not in the list,
     * the index is -1 and the adapter is left untouched.
     */
    fun unBindScene() {
        val currentScene = viewModel.currentScene
        currentScene.isSelected = false
        currentScene.selectScene()
        val index = viewModel.scenesList.indexOf(currentScene.sceneId)
        if (index >= 0) {
            editorAdapter.updateItem(index)
            stopAllVideos(index)
        }
        unBind(currentScene.showToolbarDoneButton)
        unBind(currentScene.inspectorMenuTabs)
        unBind(currentScene.showInspectorMenu)
        unBind(currentScene.bottomMenuItems)
        unBind(currentScene.showTextInputDialog)
        unBind(currentScene.navigateToBrand)
        unBind(currentScene.isHidden)
        unBind(currentScene.currentSelectedElement)
        unBind(currentScene.elementDeleted)
        unBind(currentScene.addElement)
        unBind(currentScene.elementDrag)
        unBind(currentScene.textElementUpdateAfterStickerApi)
        unBind(currentScene.imageStickerPropertyChanged)
    }

    /**
     * The adapter is built before the LiveData binds that use it and before it is assigned to the
     * pager, and the page listener is registered only after the adapter is in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compatActivity.setSupportActionBar(toolbar)
        toolbar
            .findViewById<Button>(R.id.toolbar_btn)
            .apply {
                setOnClickListener(SafeClickListener {
                    onAddButtonClicked(this)
                })
            }
        toolbar
            .findViewById<ImageButton>(R.id.toolbar_undo)
            .apply {
                setOnClickListener(SafeClickListener {
                    storyboardViewModel.undo()
                })
            }
        toolbar
            .findViewById<ImageButton>(R.id.toolbar_redo)
            .apply {
                setOnClickListener(SafeClickListener {
                    storyboardViewModel.redo()
                })
            }

        bind(viewModel.showToolbarDoneButton, toolbar::showDoneButton)

        // Taps outside any element go to onScenePressed, and container size changes go to the view
        // model.
        container.apply {
            setOnClickOutsideOfElements { viewModel.onScenePressed() }
            setOnSizeChanged { viewModel.onScenesContainerSizeChanged(it) }
        }

        // The adapter gets the aspect ratio parsed from the storyboard's ratio string, branding
        // colors, sticker resources and a callback through which it can turn pager swiping on and
        // off.
        editorAdapter = EditorAdapter(
            axis = AspectRatio.parse(viewModel.storyboardModel.ratio),
            colorsModel = viewModel.branding.colors,
            stickerResourcesDelegate = storyboardViewModel.stickerResourcesDelegate,
            injectSceneViewModelDelegate = { viewModel.injectSceneViewModel(it) },
            screenParams = storyboardViewModel.storyboardParams,
            themeSlideThumb = viewModel.storyboardModel.themeSlideThumb,
            imageLoader = get(),
            stickerPositionMin = storyboardViewModel.storyboardParams.stickerPositionMin,
            setPagingEnabled = editor_view_pager::setUserInputEnabled,
            onAutoDesignerClick = { storyboardViewModel.onAutoDesignerClicked(it) }
        )
        // Every scenesData emission resubmits the full list, mapped through toUIModel.
        bind(viewModel.scenesData) { scenes ->
            editorAdapter.submit(scenes.map { toUIModel(it) })
        }
        bind(viewModel.sceneUpdated) {
            editorAdapter.notifyItemChanged(it)
        }
        bind(viewModel.autoDesignerUpdated) { (index, state) ->
            editorAdapter.updateAutoDesigner(index, state)
        }
        bind(viewModel.sceneUpdatedByPosition) {
            editorAdapter.notifyItemChanged(it)
        }
        // The scene container accepts edits only while the aspect ratio is not being edited.
        bind(viewModel.isAspectRatioEditing) {
            container.setIsEditable(!it)
        }
        bind(viewModel.aspectRatioUpdated) {
            editorAdapter.axisRatio = it
        }
        editor_view_pager.apply {
            adapter = editorAdapter
            // Keeps one page on each side of the visible one attached.
            offscreenPageLimit = 1
            setPageTransformer(ScenesPageTransformer(this))

            onPageSelected { pageSelected(it) }
        }

        // When the position came from a swipe, pageSelected has already stored it, so the guard
        // skips a second setCurrentItem; only positions set by the view model scroll the pager.
        bind(viewModel.currentScenePosition) {
            if (editorAdapter.currentPosition != it) {
                editorAdapter.currentPosition = it
                editor_view_pager.setCurrentItem(it, true)
            }
        }

        // Re-attaches the scene observers to whatever viewModel.currentScene now is.
        bind(viewModel.rebindScene) {
            unBindScene()
            bindScene()
        }

        bind(viewModel.sceneDeleted) {
            editorAdapter.notifyItemRemoved(it)
        }

        bind(storyboardViewModel.brandingInfo) {
            editorAdapter.updateColors(viewModel.branding.colors)
        }

        action_menu
            .apply {
                bind(viewModel.showTextInputDialog) {
                    ScenesEditorFragmentActions.Dialog.showTextInput(this@ScenesEditorFragment)
                }
                bind(viewModel.showTrim) {
                    ScenesEditorFragmentActions.Navigation.navigateToTrim(
                        this@ScenesEditorFragment,
                        it
                    )
                }
            }

        inspector
            .apply {
                // The inspector's selected tab follows showInspectorMenu, and its tabs follow
                // inspectorMenuTabs.
                val tabAdapter = BottomTabAdapter(this, storyboardViewModel)
                this.setAdapter(tabAdapter)
                bind(viewModel.inspectorMenuTabs) { tabs ->
                    tabAdapter.items = tabs
                }
                bind(viewModel.showInspectorMenu) { inspector.selectedPosition = it }

                findViewById<AppCompatTextView>(R.id.inspector_done_button)
                    .apply {
                        setOnClickListener {
                            viewModel.onInspectorDoneClick()
                        }
                    }
            }

        // The undo and redo buttons are enabled from the history iterator's hasPrevious and
        // hasNext.
        bind(storyboardViewModel.historyIterator.hasPrevious, toolbar::setUndoEnabled)
        bind(storyboardViewModel.historyIterator.hasNext, toolbar::setRedoEnabled)

        bind(storyboardViewModel.stickersLimit) {
            // The limit value reaches the dialog under the key KEY_LIMIT.
            StickerLimitDialog().apply {
                arguments = bundleOf("KEY_LIMIT" to it)
            }.show(childFragmentManager, "StickerLimitDialog")
        }

        bind(viewModel.textInputCanceled) {
            storyboardViewModel.clearSelection()
        }

        // When opened with a trimmed element id, pushing it into showTrim makes the observer bound
        // above navigate back to trimming for that element.
        if (!args.trimmedElementID.isNullOrEmpty()) {
            viewModel.showTrim.setValue(args.trimmedElementID)
        }

        // The cast requires BrandInteractionViewModelImpl; any other implementation throws
        // ClassCastException here.
        bind((brandInteraction as BrandInteractionViewModelImpl).onBrandUpdatedAction) {
            storyboardViewModel.changeBrand(it)
        }

        // Available opens the brand screen at once; OpenScreen starts the purchase screen with
        // request code 1, whose RESULT_OK in onActivityResult leads to the same brand flow; Error
        // shows a dialog.
        bind(viewModel.purchaseAction) {
            when (val action = it.action) {
                is PurchaseAction.Available -> onPurchaseReadyToOpenBrand()
                is PurchaseAction.OpenScreen -> action.openScreen(this, 1, it.location)
                is PurchaseAction.Error -> PurchaseErrorDialog.show(this, action)
            }
        }

        bind(storyboardViewModel.replaceMediaAction) { media ->
            ScenesEditorFragmentActions.Navigation.navigateToVideoEdit(this@ScenesEditorFragment, media)
        }

        bind(storyboardViewModel.addStickerAction) { sticker ->
            ScenesEditorFragmentActions.Navigation.navigateToImageStickerEditor(this@ScenesEditorFragment, sticker)
        }

        // Gallery flow results published under the key GalleryFlowState are handed to the
        // storyboard model.
        bind(flowState<GalleryFlowState>("GalleryFlowState")) {
            storyboardViewModel.onGalleryFlowState(it)
        }
    }

    /**
     * Refreshes purchase info, then opens the brand screen with the storyboard id, the brand
     * request code and the current outro and logo flags.
     */
    fun onPurchaseReadyToOpenBrand() {
        refreshPurchaseInfo()
        val argsBrand = BrandArgs(
            storyboardViewModel.storyboard.id,
            viewModel.brandRequestCode,
            storyboardViewModel.isBrandOutroEnabled,
            storyboardViewModel.isBrandLogoEnabled
        )
        findNavController().navigate(BrandDirection(R.id.actionBrand, argsBrand))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stops the videos on the visible page when the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        val position = editor_view_pager.currentItem
        stopAllVideos(position)
    }

    fun stopAllVideos(position: Int) {
        editorAdapter.stopAllVideos(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the code passed to openScreen above; other codes and cancelled
        // results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onPurchaseReadyToOpenBrand()
        }
    }
}
