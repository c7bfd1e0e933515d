/*
 * The contract stage views use to read palette, font, sticker and storyboard data from a view
 * model. It also sends element edits, inspector visibility, undo and redo, aspect ratio changes
 * and effect additions back to it. Edits address elements by string id, and the two Event
 * properties signal ratio and undo/redo changes.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.InspectorContent
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel

interface ViewModelInteraction {

    val brandingColors: ColorsModel

    /**
     * Nullable, unlike brandingColors above, so callers must handle an absent value.
     */
    val brandColors: ColorsModel?

    val brandFont: String?

    val extraDeprecatedColors: ColorsModel?

    val colorPalettesList: List<ColorsModel>

    val colorCrayonsList: List<String>

    val fontsList: List<Font>

    val stickersList: List<StickerModel>

    val storyboardParameters: StoryboardParams

    fun analyticsFlow(): AnalyticsFlowType

    fun navigateToBrand(brandRequestCode: BrandRequestCode)

    fun showSceneCreationProgressMessage()

    fun changeBrandColors(brandingColorsModel: ColorsModel)

    fun showInspector(content: InspectorContent)

    fun hideInspector()

    val currentElement: StickerUIModel?

    val stickerScaleMin: Int

    /**
     * Together with stickerScaleMin it bounds a sticker scale range; the interface fixes neither
     * the values nor their unit.
     */
    val stickerScaleMax: Int

    fun changeTextStyleFontColor(elementId: String, color: String)

    fun changeTextStyleHighlightColor(elementId: String, color: String)

    fun changeTextStyleAlign(elementId: String, align: String)

    fun changeTextStyleBgColor(elementId: String, color: String, opacity: Int)

    fun handleTextBgOpacityInspectorOpened(): Boolean

    fun changeTextStyleElementOpacity(elementId: String, opacity: Int)

    fun changeImageElementBgColor(elementId: String, color: String)

    fun changeVideoElementBgColor(elementId: String, color: String)

    /**
     * Unlike the color changes, the image sticker animation and background alpha changes also take
     * the scene id.
     */
    fun changeImageStickerAnimation(elementId: String, sceneId: String, animation: StickerAnimation)

    fun changeImageStickerBgAlpha(elementId: String, sceneId: String, opacity: Int)

    fun undoClicked()

    fun redoClicked()

    /**
     * Paired with undoClicked and redoClicked, these queries report whether each step is
     * available.
     */
    fun hasPreviousInHistory(): Boolean

    fun hasNextInHistory(): Boolean

    fun changeAspectRatio(ratio: AspectRatio)

    val isAllowedModifyElement: Boolean

    val isSceneUploadingActive: Boolean

    fun hasElement(): Boolean

    /**
     * Returns nothing; the resulting CompositionLayersUI arrives only through completion.
     */
    fun handleEffectAddition(
        elementId: String,
        effect: BackgroundEffect,
        completion: (CompositionLayersUI) -> Unit
    )

    /**
     * Event<Unit> carries no value; only its arrival matters, as for undoRedoUpdatedEvent.
     */
    val ratioUpdatedEvent: Event<Unit>

    val undoRedoUpdatedEvent: Event<Unit>

    val isLandscape: Boolean

    val isPortrait: Boolean

    val isSquare: Boolean

}
