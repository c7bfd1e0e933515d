/*
 * Backs the scene editor screen. It turns each scene of a storyboard into a SceneViewModel through
 * toUI and keeps them in a ScenesHolder, whose LiveData the view observes. It tracks the current
 * scene, its position and the inspector menu state, and keeps that state across storyboard
 * refreshes through saveState and restoreState. navigateToBrand checks purchase rights and emits
 * the resulting purchase action.
 */
package com.beldarex.presentation.ui.scene.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.presentation.state.scene.clearScope
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.purchase.PurchaseAction
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.scene.view.editor.AspectRatio
import com.beldarex.presentation.ui.scene.viewmodel.sticker.CompositionType
import com.beldarex.presentation.ui.scene.viewmodel.sticker.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.scene.viewmodel.sticker.StickerUIModel
import com.beldarex.presentation.ui.storyboard.viewmodel.AutoDesignerState

class ScenesEditorViewModel(
    val purchaseInteraction: PurchaseInteraction,
    storyboardModel: StoryboardModel,
    val analyticsTracker: AnalyticsTracker,
    purchaseStatusHolder: PurchaseStatusHolder,
    sceneId: String,
    showTextInputDialog: Boolean,
    isAspectRatioEditing: Boolean,
) : BaseFragmentViewModel() {

    /**
     * Replaced by update and updateScenes. toUI reads its ratio, so it must be assigned before
     * initScenes runs.
     */
    var storyboardModel = storyboardModel
        private set
    var branding = storyboardModel.branding
        private set

    /**
     * Positions used throughout this class are indexes into this holder's scenes list.
     */
    private val scenesList = ScenesHolder()

    val scenesData: LiveData<List<SceneViewModel>> = scenesList.liveData
    val currentScenePosition = SilentLiveData<ScenePosition>()

    /**
     * Set in init from the resolved start scene. The members that read it (enableSceneRemoval,
     * lastElementOnScene, navigateToInnerInspector, navigateToTrim) rely on that.
     */
    lateinit var currentScene: SceneViewModel

    val inspectorMenuTabs = MutableLiveData<InspectorMenuTabs>()

    val showInspectorMenu = MutableLiveData<Boolean>()

    val showToolbarDoneButton = MutableLiveData<Boolean>()

    /**
     * Emits once at creation, and only when the constructor flag is true.
     */
    val showTextInputDialog = ActionLiveData().also { observable ->
        showTextInputDialog.takeIf { it }?.let { observable.value = Unit }
    }

    val showTrim = SingleLiveData<String>()
    val sceneDeleted = SingleLiveData<Int>()
    val sceneUpdated = SingleLiveData<SceneUpdated>()
    val autoDesignerUpdated = SingleLiveData<AutoDesignerStateUpdated>()
    val sceneUpdatedByPosition = SingleLiveData<Int>()
    val textInputCanceled = ActionLiveData()

    val rebindScene = SingleLiveData<Int>()
    val isAspectRatioEditing = MutableLiveData(isAspectRatioEditing)
    val aspectRatioUpdated = MutableLiveData<AspectRatio>()

    // A regular scene may only be removed while another regular scene remains
    val enableSceneRemoval: Boolean
        get() = !currentScene.hasRegularState() || scenesList.scenes.count { it.hasRegularState() } > 1

    /**
     * Brand-logo watermark image stickers are not counted. For example, one text sticker plus the
     * watermark counts as 1, giving true.
     */
    val lastElementOnScene: Boolean
        get() = currentScene.elements.count { it !is ImageStickerStickerUIModel || !it.isBrandLogoWatermark } == 1

    val purchaseAction = SingleLiveData<PurchaseActionWithLocation>()

    var brandRequestCode: BrandRequestCode? = null

    var currentSelectedElement: StickerUIModel? = null

    var inspectorMenuTabsPosition = 0

    init {
        scenesList.update(
            initScenes()
        )

        // indexOfFirst gives -1 for an unknown id, which is coerced to 0, the first scene. The
        // storyboard therefore needs at least one scene, or the indexing below throws.
        val position = storyboardModel.scenes.indexOfFirst { sceneId == it.id }
            .coerceAtLeast(0)

        currentScenePosition.value =
            ScenePosition(position, false)

        scenesList.scenes[position].apply {
            currentScene = this
            // In aspect-ratio editing mode, the inspector opens directly on the aspect-ratio tab
            // and the menu is shown.
            if (isAspectRatioEditing) inspectorMenuTabs.setTabs(
                listOf(AspectRatioClipTab)
            )
        }.also {
            if (isAspectRatioEditing) 
                it.showInspectorMenu(true)
        }

        purchaseStatusHolder.refreshPurchaseInfo()
    }

    /**
     * The current tabs are saved into previousInspectorMenuTabs before being replaced by the
     * single inner tab, so the earlier set can be returned to.
     */
    fun navigateToInnerInspector(tab: BottomTab) {
        currentScene.apply {
            previousInspectorMenuTabs = inspectorMenuTabs.value
            inspectorMenuTabs.value = InspectorMenuTabs(listOf(tab), true)
        }
    }

    /**
     * The element is chosen in this order: the explicit id, then the selected element, then the
     * scene's first video element. If none exists, showTrim is not emitted.
     */
    fun navigateToTrim(elementId: String? = null) {
        (elementId ?: currentSelectedElement?.id
        ?: currentScene.elements.find { it.type == CompositionType.VIDEO_ELEMENT }?.id)
            ?.also { showTrim.value = it }
    }

    /**
     * Returns an empty list until the holder has published a value.
     */
    val scenes: List<SceneViewModel>
        get() = scenesData.value ?: emptyList()

    /**
     * Swaps the placeholder scene for the prepared one at the placeholder's index. It does nothing
     * if the placeholder id is no longer in the list.
     */
    fun finishPreparingScene(fakeScene: SceneModel, scene: SceneModel) {
        val position = scenesList.indexOf(fakeScene.id)

        if (position >= 0) {
            val sceneToUpdate = toUI(scene)
            scenesList.scenes[position] = sceneToUpdate

            sceneUpdated.value = SceneUpdated(position, sceneToUpdate)
            rebindScene(position)
        }
    }

    override fun onCleared() {
        super.onCleared()
        this.clearScope()
    }

    /**
     * Emits only for the current position, and only while it is in range. With current 2 and 3
     * scenes, rebindScene(2) emits and rebindScene(1) does not.
     */
    fun rebindScene(position: Int) {
        currentScenePosition.value?.position?.let { currentPosition ->
            if (position == currentPosition && currentPosition < scenesList.scenes.size) {
                rebindScene.value = position
            }
        }
    }

    /**
     * Missing values default to no tabs and a hidden menu.
     */
    fun saveState(): State = State(
        inspectorMenuTabs.value ?: InspectorMenuTabs(emptyList()),
        showInspectorMenu.value ?: false,
    )

    fun restoreState(state: State) {
        inspectorMenuTabs.value = state.inspectorMenuTabs
        // The toolbar Done button is shown exactly when the restored tab list is empty.
        showToolbarDoneButton.value = state.inspectorMenuTabs.tabs.isEmpty()
        showInspectorMenu.value = state.showInspectorMenu
    }

    fun setCurrentScene(position: Int, scrollToScene: Boolean): Int {
        // Clamps into 0..size-1. With 4 scenes, 7 becomes 3 and -2 becomes 0. With no scenes the
        // upper bound is -1 and the indexing throws.
        val pos = position.coerceAtLeast(0).coerceAtMost(scenesList.scenes.size - 1)

        currentScene = scenesList.scenes[pos]

        // Scrolling requests publish a smooth-scroll position. Otherwise the position is stored
        // through setValueSilent.
        if (scrollToScene) {
            currentScenePosition.value = ScenePosition(pos, true)
        } else
            currentScenePosition.setValueSilent(
                ScenePosition(pos, false)
            )

        return pos
    }


    /**
     * Rebuilds all scenes around the current scene's id, keeping the inspector state as it was
     * before the rebuild.
     */
    fun update(storyboardModel: StoryboardModel) {

        val state = saveState()
        update(storyboardModel, currentScene.sceneId)
        restoreState(state)
    }

    /**
     * Keeps the existing SceneViewModel objects and updates each one whose id appears in the new
     * storyboard. The list itself keeps its old membership and order.
     */
    fun updateScenes(storyboardModel: StoryboardModel) {
        val state = saveState()

        this.storyboardModel = storyboardModel
        aspectRatioUpdated.value = AspectRatio.parse(storyboardModel.ratio)
        branding = storyboardModel.branding

        val newScenesMap = storyboardModel.scenes.associateBy { it.id }
        val oldScenes = scenes.toMutableList()

        newScenesMap.forEach { (sceneId, sceneModel) ->
            oldScenes.indexOfFirst { it.sceneId == sceneId }.let {
                if (it >= 0) oldScenes[it].update(sceneModel)
            }
        }

        scenesList.update(oldScenes)

        restoreState(state)
    }

    /**
     * Discards the old SceneViewModels and builds fresh ones from the new storyboard.
     */
    fun update(storyboardModel: StoryboardModel, sceneId: String) {
        this.storyboardModel = storyboardModel
        aspectRatioUpdated.value = AspectRatio.parse(storyboardModel.ratio)
        branding = storyboardModel.branding

        val newScenes = initScenes()

        val savedPosition = scenesList.indexOf(sceneId)

        // Targets the same scene id in the rebuilt list. If that id is gone, the last scene is
        // used; with 5 new scenes that is position 4.
        var newPosition = newScenes.let { scenes ->
            scenes.indexOfFirst { sceneId == it.sceneId }.let { if (it == -1) scenes.lastIndex else it }
        }

        if (savedPosition >= 0 && savedPosition == newPosition) newPosition = savedPosition
        scenesList.update(newScenes)

        // Always published with smooth scrolling.
        currentScenePosition.value = ScenePosition(newPosition, true)
    }

    private fun initScenes(): List<SceneViewModel> = storyboardModel.scenes.map(::toUI).toMutableList()

    fun toUI(sceneModel: SceneModel) = SceneViewModel(
        sceneModel,
        storyboardModel.ratio.value,
    )

    fun navigateToBrand(
        code: BrandRequestCode? = null,
    ) = withLoading {
        // The analytics event is sent only for the generic brand button, that is, when no code is
        // given.
        code ?: run {
            analyticsTracker.sendEvent(
                event = "click_on_brand_button",
                data = mapOf(
                    "flow" to "editor",
                    "location" to "brand_kit_modal"
                )
            )
        }

        brandRequestCode = code

        // LOGO, COLOR and FONT each get their own entitlement check. Any other code, a null code,
        // or a null check result falls back to canOpenBrand.
        val interactionResult = code?.run {
            when (this) {
                BrandRequestCode.LOGO -> purchaseInteraction.canAddBrandLogoIcon()
                BrandRequestCode.COLOR -> purchaseInteraction.canCustomizeBrandColor()
                BrandRequestCode.FONT -> purchaseInteraction.canCustomizeBrandFonts()
                else -> null
            }
        } ?: purchaseInteraction.canOpenBrand()

        // The location is "brand_editor" for the generic entry and "brand_style" when a specific
        // brand code was requested.
        purchaseAction.value = PurchaseActionWithLocation(
            action = interactionResult.toAction(),
            location = if (code == null) {
                "brand_editor"
            } else {
                "brand_style"
            },
        )
    }

    /**
     * Snapshot of the inspector menu carried through saveState and restoreState around storyboard
     * updates.
     */
    class State(val inspectorMenuTabs: InspectorMenuTabs, val showInspectorMenu: Boolean?)
    data class PurchaseActionWithLocation(val action: PurchaseAction, val location: String)

    data class SceneUpdated(val position: Int, val model: SceneViewModel)

    data class AutoDesignerStateUpdated(val position: Int, val state: AutoDesignerState)

    data class ScenePosition(val position: Int, val smoothScroll: Boolean)
}
