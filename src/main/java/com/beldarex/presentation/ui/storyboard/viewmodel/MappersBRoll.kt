/*
 * Converts storyboard scenes between domain models, UI rows and B-roll list items, keeping list
 * order. List<SceneModel>.toUI derives each scene's A-roll link from the A-roll's bRolls ids.
 * toBRollItems turns those rows into typed items. toScenesList writes item edits back onto the
 * current domain scenes and rebuilds bRolls from the item links.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.data.mapper.removeTags
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.VideoElementModel
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.presentation.ui.broll.BRollItem

/**
 * The message is the text of the text element with the highest zindex, run through removeTags.
 * aRoll and isBRoll come from the caller, since a single scene cannot see which A-roll owns it.
 */
private fun SceneModel.toUI(aRoll: String?, isBRoll: Boolean) = SceneUIModel(
    id = this.id,
    thumb = this.thumb,
    duration = this.duration,
    message = this.textStyleElements.maxByOrNull { it.zindex }?.text.removeTags(),
    hasAudio = this.hasAudio,
    muted = this.muted,
    hidden = this.hidden,
    type = this.type,
    videoElements = this.videoElements.map { it.toUI() },
    imageElementsCount = this.imageElements.size,
    isBrandScene = this.isBrandScene(),
    aRollId = this.aRollId,
    canBeARoll = this.canBeARoll,
    isAroll = this.isAroll,
    isBroll = isBRoll,
    aRoll = aRoll,
    bRolls = this.bRolls,
    maxBrollDurations = this.maxBrollDurations,
    checked = false,
    preparingState = this.preparingState
)

private fun VideoElementModel.toUI() = VideoElementUIModel(
    id = this.id.elementId,
    muted = this.muted,
    sourceHash = this.sourceHash,
    startTime = this.startTime
)

/**
 * With the brand outro disabled, real brand scenes are dropped and one placeholder brand row is
 * appended at the end. For example, [A aroll with bRolls [B], B, brand] gives [A, B with aRoll
 * A.id, placeholder].
 */
fun List<SceneModel>.toUI(isBrandOutroEnabled: Boolean): List<SceneUIModel> =
    mapNotNullTo(mutableListOf()) { scene ->
        if (isBrandOutroEnabled || !scene.isBrandScene()) {
            // Searches the whole unfiltered list and takes the first A-roll that lists this id, so
            // each scene costs a full scan.
            val aRoll = this.find { it.isAroll && scene.id in it.bRolls }?.id
            scene.toUI(aRoll = aRoll, isBRoll = aRoll != null)
        } else null
    }.apply {
        if (!isBrandOutroEnabled) createBrandScene().also { add(it) }
    }

private fun createBrandScene() = SceneUIModel(
    id = "",
    thumb = "",
    duration = 0f,
    message = "",
    hasAudio = false,
    muted = false,
    hidden = false,
    type = SceneType.TEXT,
    videoElements = emptyList(),
    imageElementsCount = 0,
    isBrandScene = true,
    aRollId = null,
    canBeARoll = false,
    isAroll = false,
    isBroll = false,
    aRoll = null,
    bRolls = emptyList(),
    maxBrollDurations = 0f,
    checked = false,
    preparingState = null
)

/**
 * Items with no current scene of the same id are dropped. Matches keep their domain data but take
 * hidden, muted, aRollId, canBeARoll and maxBrollDurations from the item.
 */
fun List<BRollItem>.toScenesList(currentScenes: List<SceneModel>) =
    mapNotNull { scene ->
        currentScenes.find { it.id == scene.sceneModel.id }?.let { sceneModel ->
            val bRolls: List<String>
            // Both vals must be set in every when branch, so a BRollItem subtype not listed below
            // would not compile.
            val isAroll: Boolean
            when (scene) {
                is BRollItem.BRoll, is BRollItem.RegularScene, is BRollItem.BrandScene -> {
                    bRolls = emptyList()
                    isAroll = false
                }
                is BRollItem.ARoll -> {
                    // Rebuilds the A-roll's bRolls from the BRoll items in this list whose aRoll
                    // equals this item, so the link is stored only on the A-roll side.
                    bRolls = this.filterIsInstance<BRollItem.BRoll>()
                        .filter { it.aRoll == scene }
                        .map { it.sceneModel.id }
                    isAroll = true
                }
            }

            sceneModel.copy(
                hidden = scene.sceneModel.hidden,
                videoElements = sceneModel.videoElements.map {
                    // The scene-level muted flag is copied onto every video element.
                    it.copy(muted = scene.sceneModel.muted)
                },
                aRollId = scene.sceneModel.aRollId,
                canBeARoll = scene.sceneModel.canBeARoll,
                isAroll = isAroll,
                bRolls = bRolls,
                maxBrollDurations = scene.sceneModel.maxBrollDurations
            )
        }
    }

/**
 * Items are built in order, and a B-roll looks up its A-roll only among items already added. So
 * [A, B] gives ARoll then BRoll, while [B, A] leaves B as a RegularScene.
 */
fun List<SceneUIModel>.toBRollItems(
    brandingColorsModel: ColorsModel?,
    themeSlideThumb: String?,
    brandInfoModel: StoryboardBrandingModel?,
    isBrandOutroEnabled: Boolean
) = fold(mutableListOf<BRollItem>()) { items, sceneModel ->
    items.apply {
        add(
            when {
                // Checked first, so a row flagged as both A-roll and B-roll becomes an ARoll, and
                // a B-roll flag wins over the brand flag.
                sceneModel.isAroll -> BRollItem.ARoll(
                    sceneModel = sceneModel,
                    brandingColorsModel = brandingColorsModel,
                    themeSlideThumb = themeSlideThumb,
                    hasAudio = sceneModel.hasAudio
                )
                (sceneModel.isBroll) -> {
                    // find runs on the items being built, not on the input rows; a null or
                    // non-ARoll match falls back to RegularScene.
                    find { it.sceneModel.id == sceneModel.aRoll }.let { aRoll ->
                        when (aRoll) {
                            is BRollItem.ARoll -> BRollItem.BRoll(
                                sceneModel = sceneModel,
                                brandingColorsModel = brandingColorsModel,
                                themeSlideThumb = themeSlideThumb,
                                aRoll = aRoll,
                                hasAudio = sceneModel.hasAudio
                            )
                            else -> BRollItem.RegularScene(
                                sceneModel = sceneModel,
                                brandingColorsModel = brandingColorsModel,
                                themeSlideThumb = themeSlideThumb
                            )
                        }
                    }
                }
                sceneModel.isBrandScene -> BRollItem.BrandScene(
                    sceneModel = sceneModel,
                    brandingColorsModel = brandingColorsModel,
                    themeSlideThumb = themeSlideThumb,
                    brandInfoModel = brandInfoModel,
                    isBrandOutroEnabled = isBrandOutroEnabled
                )
                else -> BRollItem.RegularScene(
                    sceneModel = sceneModel,
                    brandingColorsModel = brandingColorsModel,
                    themeSlideThumb = themeSlideThumb
                )
            }
        )
    }
}
