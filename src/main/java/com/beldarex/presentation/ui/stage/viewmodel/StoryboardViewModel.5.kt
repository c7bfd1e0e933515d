package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.presentation.extensions.findAndUpdate
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.view.editor.DEFAULT_AUTODESIGNER_RECT
import com.beldarex.presentation.ui.stage.view.sticker.copy
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI
import util.StringConcat
import kotlin.math.min

internal class StoryboardViewModel(
) : BaseFragmentViewModel(), StoryboardAnalytics {

    val currentSceneIndex = SingleLiveData<SceneScroll>()

    private var needleTimePosition = 0F

    private lateinit var stageScenes: List<EditorStageUIModel>
    private lateinit var fonts: List<Font>
    private lateinit var stickers: List<StickerModel>

    private lateinit var storyboardParams: StoryboardParams

    private fun SceneModel.generateStageScene(
        source: EditorStageUIModel? = stageScenes.firstOrNull { it.id == this.id }
    ) =
        toUIModel(
            ratio = storyboard.ratio.value,
            layout = getDefaultTextPosition(id),
            stickers = this@StoryboardViewModel.stickers,
            transitionRectCallback = ::getTransitionRect,
            durationRangeCallback = ::getNotVideoSceneDurationRange,
            textStyleIntroCallback = ::generateTextStyleElement,
            rectWithoutScaleCallback = ::calculateRectWithoutScaleFor,
            animationRectWithoutScaleCallback = ::calculateAnimationRectWithoutScaleFor,
            allowEditTextCallback = ::getIsAllowEditTextFor,
            demoTextCallback = { isBrandOutroEnabled && it.isOutro() },
            stageScene = source
        )

    private fun generateTextStyleElement(
        text: String,
        sceneId: String,
        zIndex: Int,
        compositionTiming: CompositionTiming,
        fullDuration: Boolean,
        stickerOrigin: TextStyleStickerUIModel,
        stageNudge: Float,
        isNew: Boolean = false,
        hasDuplicatedOffset: Boolean = false
    ): TextStyleStickerUIModel {
        var x = stickerOrigin.animationRect.x
        var y = stickerOrigin.animationRect.y

        if (hasDuplicatedOffset) {
            x += stageNudge
            y += stageNudge
        }

        // Walks the sticker diagonally by stageNudge until no text sticker on the current scene
        // sits at exactly the same (x, y), then clamps into the unit rect. With a nudge of 0.05
        // and stickers at (0.1, 0.1) and (0.15, 0.15), a start of (0.1, 0.1) ends at (0.2, 0.2).
        // With no current scene it returns before clamping.
        fun validatePosition() {
            currentStageScene?.run {
                stickers.filterIsInstance<TextStyleStickerUIModel>().run {
                    if (any { it.animationRect.x == x && it.animationRect.y == y }) {
                        x += stageNudge
                        y += stageNudge
                        validatePosition()
                    }
                }
            } ?: return

            if (x < 0F) x = 0F
            if (y < 0F) y = 0F
            // Position is normalized to 0..1, so the right and bottom edges are pulled back by the
            // sticker's own size. A width of 0.3 at x = 0.8 becomes x = 0.7.
            if (stickerOrigin.animationRect.width + x > 1F) x = 1F - stickerOrigin.animationRect.width
            if (stickerOrigin.animationRect.height + y > 1F) y = 1F - stickerOrigin.animationRect.height
        }

        validatePosition()

        return stickerOrigin.copy(
            text = text,
            sceneId = sceneId,
            priority = zIndex,
            compositionTiming = compositionTiming,
            fullDuration = fullDuration,
            x = x,
            y = y,
            animationX = stickerOrigin.rect.x + (x - stickerOrigin.animationRect.x),
            animationY = stickerOrigin.rect.y + (y - stickerOrigin.animationRect.y),
            isNew = isNew,
            fontCallback = ::getFontForNewSticker,
            rectWithoutScaleCallback = ::calculateRectWithoutScaleFor,
            animationRectWithoutScaleCallback = ::calculateAnimationRectWithoutScaleFor,
            allowEditTextCallback = ::getIsAllowEditTextFor,
            demoTextCallback = ::getDemoTextFor
        )
    }

    private fun getDefaultTextPosition(sceneId: String) =
        storyboard.scenes.firstOrNull { it.id == sceneId }?.run { getTextPosition(layoutId, sceneId) }
            ?: DEFAULT_AUTODESIGNER_RECT

    private fun getFontForNewSticker(
        fonts: List<Font>,
        unicode: String,
        brandingFont: String?,
        brandFont: String?,
        fallbackFont: String?
    ): String? {
        // Only fonts that list this unicode are kept. They are ordered by where that unicode
        // appears in each font's language list.
        val preferred = fonts.filter { it.languages.any { it.unicode == unicode } }.sortedBy { font ->
            font.languages.indexOfFirst { it.unicode == unicode }
        }

        // Order of preference: branding font, brand font, a font flagged preferred for the
        // unicode, fallback font, first supporting font. Without any supporting font the raw
        // fallbackFont is returned even if it lacks support.
        getFontIfSupported(brandingFont, preferred)?.let { return@getFontForNewSticker it }
        getFontIfSupported(brandFont, preferred)?.let { return@getFontForNewSticker it }

        val preferredFonts =
            preferred.filter { font -> font.languages.any { it.unicode == unicode && it.preferred } }

        if (preferredFonts.isNotEmpty())
            return preferredFonts[0].id

        return getFontIfSupported(fallbackFont, preferred) ?: if (preferred.isEmpty())
            fallbackFont else preferred[0].id
    }

    /**
     * Looks the id up in the full font list, then returns the first supported font of the same
     * family. So a font that is not supported can still resolve to a sibling in its family.
     */
    private fun getFontIfSupported(font: String?, supportedFonts: List<Font>): String? {
        font ?: return null
        return fonts.firstOrNull { it.id == font }?.run {
            supportedFonts.firstOrNull { it.family == family }?.id
        }
    }

    private fun getFontSize(scene: SceneModel): Float {
        // A scene counts as dirty when the auto designer recorded an entry for its current layout.
        val isDirty = storyboard.autoDesignerState.dirtyScenes[scene.id]?.containsKey(scene.layoutId)
                ?: false

        var fontSize = scene.textStyleElements.let {
            // A scene without text elements yields 0.2.
            if (it.isEmpty()) return@let 0.2F
            it[0].fontSize
        }

        // A clean scene uses the smallest font size among its text elements. A dirty scene keeps
        // the first element's size.
        if (!isDirty) {
            for (item in scene.textStyleElements) {
                fontSize = min(fontSize, item.fontSize)
            }
        }
        return fontSize
    }

    private fun getIndexForNewScene(): Int {
        val scenes = storyboard.scenes
        var indexOfCurrentScene = currentSceneIndex.value?.position ?: 0

        val duration = scenes.getOrNull(indexOfCurrentScene)?.duration

        // With WYSIWYG on, the needle in the first half of the current scene inserts before it.
        // Otherwise the new scene goes after it. For a 4s scene, a needle at 1.5 keeps the index
        // and 2.0 advances it.
        if (!isWysiwygEnabled || duration == null || !(needleTimePosition < duration / 2))
            indexOfCurrentScene++

        while (indexOfCurrentScene < scenes.size && scenes[indexOfCurrentScene].isBRoll(scenes)) {
            indexOfCurrentScene++
        }

        // The result lies in 0..scenes.size, where scenes.size means append.
        return indexOfCurrentScene.coerceAtMost(scenes.size)
    }

    private fun getLogoWatermarkImageSticker(): ImageStickerElementModel? {
        storyboard.scenes.forEach {
            it.imageStickerElements.forEach { with ->
                if (with.subtype == "image_logowatermark") return with
            }
        }
        return null
    }

    private fun getNotVideoSceneDurationRange(sceneId: String): SceneDurationRange {
        val min = storyboardParams.minSceneDuration
        var max = storyboardParams.maxSceneDuration

        val result = SceneDurationRange(min, max)
        val scenes = storyboard.scenes

        val scene = scenes.firstOrNull { it.id == sceneId } ?: return result

        // A B-roll gets the A-roll's B-roll budget minus its siblings' durations, kept within
        // min..max. A budget of 10 with siblings of 3 and 4 gives 3.
        if (scene.aRollId != null) {
            val aRoll = scenes.firstOrNull { it.id == scene.aRollId } ?: return result
            var subtract = 0F

            scenes.forEach {
                if (it.id != scene.id && it.aRollId == aRoll.id) {
                    subtract += it.duration
                }
            }

            max =
                (aRoll.maxBrollDurations - subtract).coerceAtLeast(min).coerceAtMost(max)
        }

        return SceneDurationRange(min, max)
    }

    private fun getSceneListAfterARollTrim(
        aRollScene: SceneModel,
        bRollsToExtract: List<SceneModel>
    ): List<SceneModel> {
        var result = storyboard.scenes.toMutableList()
        val bRolls = bRollsToExtract.map { it.id }

        result.forEachIndexed { index, model ->
            if (model.id == aRollScene.id) {
                val updatedBRolls = model.bRolls.filter { it !in bRolls }
                // If the trimmed A-roll is still long enough, it keeps the remaining B-rolls.
                // Otherwise it is turned back into a plain scene.
                if (aRollScene.duration >= storyboardParams.minARollMediaDuration) {
                    result[index] = model.copy(
                        isAroll = updatedBRolls.isNotEmpty(),
                        bRolls = updatedBRolls,
                        maxBrollDurations = model.duration - storyboardParams.aRollPartDuration
                    )
                } else {
                    result[index] = model.copy(
                        aRollId = null,
                        isBroll = false,
                        isAroll = false,
                        bRolls = emptyList(),
                        maxBrollDurations = 0f
                    )
                }
            }

        }

        return result
    }

    private fun getSceneListAfterArollDelete(scene: String): List<SceneModel>? {
        var result = storyboard.scenes.toMutableList()
        val deletedScene = result.firstOrNull { it.id == scene } ?: return null
        result.remove(deletedScene)

        //run through uistories to see if deleted scene used to be in b-roll sequence
        val previousScene = toUI(scenes = storyboard.scenes, isBrandOutroEnabled = isBrandOutroEnabled)
            .firstOrNull { with -> with.id == deletedScene.id }

        var parent = result.firstOrNull { it.id == previousScene?.aRoll }

        val isScenePartOfBRoll = parent?.bRolls?.contains(deletedScene.id) ?: false

        // Deleting an A-roll also deletes all its B-rolls.
        if (deletedScene.isAroll) {

            deletedScene.bRolls.forEach {
                val bRollIndex = result.indexOfFirst { with -> with.id == it }
                result.removeAt(bRollIndex)
            }
        } else {
            //If it was part of B-roll sequence we need to edit the sequence

            if (parent != null) {
                if (isScenePartOfBRoll) {
                    val bRolls = parent.bRolls.toMutableList()
                    // The parent stays an A-roll only while it still has B-rolls.
                    bRolls.remove(deletedScene.id)
                    findAndUpdate(
                        result, parent,
                        parent.copy(
                            isAroll = bRolls.isNotEmpty(),
                            bRolls = bRolls
                        )
                    )
                }
            }
        }

        return result
    }

    private fun getSourceHash(preparedScene: SceneModel): String? {
        val video = preparedScene.videoElements.firstOrNull()

        // A video source takes precedence. An image is only used when there is no video.
        if (video == null) {
            return preparedScene.imageElements.firstOrNull()?.sourceHash
        }

        return video.sourceHash
    }

    private fun getSplitIdAndPrefix(originalScene: SceneModel): Pair<String, String> {
        var newId = StringConcat.concat("split__", originalScene.id)
        var prefix = "split__"

        // Keeps adding the prefix until the id is unique. If "split__a" exists, the result is
        // ("split__split__a", "split__split__").
        while (storyboard.scenes.any { it.id == newId }) {
            newId = "split__" + newId
            prefix = StringConcat.concat("split__", prefix)
        }
        return Pair(newId, prefix)
    }

    private fun getTextPosition(layoutId: String, sceneId: String)
            = getLayouts(sceneId).firstOrNull { it.name == layoutId }?.textPosition ?: LayoutModel.defaultTextPosition

}
