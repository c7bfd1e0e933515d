/*
 * Converts domain storyboard and branding models into the raw entities sent when a storyboard is
 * updated. StoryboardModel.raw is the entry point: it turns each scene into a Scene whose
 * composition list joins the text, image, sticker and video elements, and it builds scene groups
 * for A-roll scenes. It also wraps the brand colors and the font. The element converters share
 * small helpers for rects, timings, animations and composition layers. Layers or effects whose
 * enum value is UNKNOWN are dropped instead of sent, and video ids pass through prepareId so that
 * trimmed clips get their own element id.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.request.StoryboardUpdate
import com.beldarex.data.api.entity.response.storyboard.AdditionalColorPalettes
import com.beldarex.data.api.entity.response.storyboard.AdditionalFonts
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.beldarex.data.api.entity.response.storyboard.Color
import com.beldarex.data.api.entity.response.storyboard.CompositionLayerResponse
import com.beldarex.data.api.entity.response.storyboard.CompositionTimingResponse
import com.beldarex.data.api.entity.response.storyboard.FlipResponse
import com.beldarex.data.api.entity.response.storyboard.GalleryImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.LayerEffectResponse
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Scene
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.beldarex.data.api.entity.response.storyboard.TextColor
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.Timing
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.BrandLogoInfo
import com.beldarex.domain.model.brand.BusinessInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.LayerEffect
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.VideoElementModel

/**
 * For a trimmed video only the element id gets the "retrimmed_" prefix, and the parent id is kept,
 * so elementId "v1" becomes "retrimmed_v1". An untrimmed element returns its id object unchanged.
 * VideoElementModel.raw reads the element id from this result.
 */
internal fun VideoElementModel.prepareId(): CompositionId {
    return if (trimmed) CompositionId("retrimmed_${id.elementId}", id.parentId) else id
}

internal fun StoryboardModel.raw(): StoryboardUpdate {
    val ratio = ratio.value
    // Uses the sound's hash, and falls back to its id only when the hash is null.
    val soundId = soundModel.hash ?: soundModel.id
    val projectName = projectName
    val branding = branding.raw()
    val vsid = id
    val themeId = themeId
    val vsHash = vsHash
    val scenes = scenes.map { it.raw() }
    // this.scenes is needed here because the local val scenes above already shadows the property
    // with the mapped Scene list, and toSceneGroups needs the domain models.
    val scenesGroups = this.scenes.toSceneGroups()
    // A missing brandColors or extraDeprecatedColors becomes null in the palette and is not
    // replaced with defaults.
    val colorPalettes = AdditionalColorPalettes(brandColors?.raw(), extraDeprecatedColors?.raw())
    val additionalFonts = AdditionalFonts(brandFont)
    // The arguments are positional, so their order must match the StoryboardUpdate constructor,
    // starting with responseId.
    return StoryboardUpdate(
        responseId,
        ratio,
        soundId,
        projectName,
        branding,
        vsid,
        themeId,
        vsHash,
        scenes,
        scenesGroups,
        colorPalettes,
        additionalFonts
    )
}

/**
 * Unlike StoryboardBrandingModel.raw, this fills gaps itself. Null colors fall back to
 * brandKitDefaultColors, and a missing font is sent as an empty string, not as null.
 */
internal fun BrandInfoModel.raw(brandKitDefaultColors: ColorsModel): Branding {
    val fontResponse = font?.id ?: ""
    val colorResponse = colors?.raw() ?: Color(
        brandKitDefaultColors.defaultColor,
        brandKitDefaultColors.primaryColor,
        brandKitDefaultColors.secondaryColor
    )
    val displayBrand = isEnabled
    val logoUrl = logo?.url
    // displayLogo, logoUrl and logoPosition are all null when there is no logo.
    val displayLogo = logo?.useAsWatermark
    val logoPosition = logo?.position?.raw()
    val businessName = businessInfo?.name
    // The arguments are positional, so swapping two of the same type, such as the two flags, would
    // pass without a compile error.
    return Branding(
        displayLogo,
        displayBrand,
        logoUrl,
        colorResponse,
        logoPosition,
        businessName,
        fontResponse
    )
}

private fun ColorsModel.raw() = Color(defaultColor, primaryColor, secondaryColor)

/**
 * This when is an expression without an else, so every Position value needs its own wire string
 * here for the code to compile.
 */
private fun BrandLogoInfo.Position.raw(): String = when (this) {
    BrandLogoInfo.Position.TopLeft -> "top_left"
}

/**
 * Only the font gets a default, an empty string when it is null. The other fields are copied as
 * they are.
 */
private fun StoryboardBrandingModel.raw() = Branding(
    logoWatermark = displayLogo,
    displayBrand = displayBrand,
    logoUrl = logoUrl,
    colors = colors.raw(),
    logoPosition = logoPosition,
    businessName = businessName,
    font = font ?: ""
)

private fun SceneModel.raw(): Scene {
    // The scene timing comes from the first video element's start and end. A scene with no video
    // uses 0 to duration, so a duration of 5f gives Timing(0f, 5f).
    val videoTiming = videoElements.firstOrNull()
        ?.run { Timing(startTime, endTime) }
        ?: Timing(0f, duration)
    // The composition order is fixed: text, then images, then stickers, then videos.
    val elements = textStyleElements.map { it.raw() } +
            imageElements.map { it.raw() } +
            imageStickerElements.map { it.raw() } +
            videoElements.map { it.raw() }
    return Scene(
        id = id,
        layout_id = layoutId,
        hidden = hidden,
        scene_duration = videoTiming,
        auto_duration = autoDurationValue,
        duration = duration,
        duplicate_from = duplicateFrom,
        split_from = splitFrom,
        composition = elements
    )
}

private fun CompositionTiming.raw() = CompositionTimingResponse(start = start, end = end)

/**
 * Maps each animation to the lowercase string used on the wire.
 */
private fun StickerAnimation.raw(): String = when (this) {
    StickerAnimation.NONE -> "none"
    StickerAnimation.FADE -> "fade"
    StickerAnimation.STAMP -> "stamp"
    StickerAnimation.POP -> "pop"
}

/**
 * Only elementId is sent, and the parent id is dropped. Null composition timing stays null.
 */
private fun TextStyleElementModel.raw() = TextStyleElement(
    id = id.elementId,
    zindex = zindex,
    composition_timing = compositionTiming?.raw(),
    full_duration = fullDuration,
    rect = rect.raw(),
    bg_alpha = bgAlpha,
    font_size = fontSize,
    text = domainToRawText(),
    align = align,
    colors = TextColor(fontColor, bgColor, highlightColor),
    text_style_id = textStyleId,
    animation_rect = animationRect.raw(),
    font = font,
    drop_shadow = dropShadow,
    tag = tag
)

private fun ImageElementModel.raw() = ImageElement(
    id = id.elementId,
    zindex = zindex,
    rect = rect.raw(),
    source_hash = sourceHash,
    source_footage_rect = sourceFootageRect.raw(),
    manual_crop = manualCrop,
    bg_color = bgColor,
    inner_media_rect = innerMediaRect.raw(),
    layers = layers?.raw()
)

private fun ImageStickerElementModel.raw(): ImageStickerElement {
    // isGalleryImageSticker only picks the concrete subtype. Both branches fill the same fields
    // with the same values.
    return if (isGalleryImageSticker) GalleryImageStickerElement(
        id = id.elementId,
        global_id = globalId,
        zindex = zindex,
        composition_timing = compositionTiming?.raw(),
        full_duration = fullDuration,
        media_path = url,
        source_hash = sourceHash,
        rect = rect.raw(),
        subtype = subtype,
        width = widthOrigin,
        height = heightOrigin,
        rotate = rotate,
        bg_alpha = bgAlpha,
        flip = FlipResponse(flip.horizontal, flip.vertical),
        animation = animation.raw(),
        is_animated = isAnimated,
        layers = layers?.raw()
    ) else ImageStickerElement(
        id = id.elementId,
        zindex = zindex,
        composition_timing = compositionTiming?.raw(),
        full_duration = fullDuration,
        rect = rect.raw(),
        bg_alpha = bgAlpha,
        global_id = globalId,
        media_path = url,
        source_hash = sourceHash,
        subtype = subtype,
        width = widthOrigin,
        height = heightOrigin,
        rotate = rotate,
        flip = FlipResponse(flip.horizontal, flip.vertical),
        animation = animation.raw(),
        is_animated = isAnimated,
        layers = layers?.raw()
    )
}

private fun Rect.raw() = RectResponse(x, y, width, height)

/**
 * The id goes through prepareId, so a trimmed clip is sent under its "retrimmed_" id. The timing
 * uses the same start and end that SceneModel.raw reads from the first video.
 */
private fun VideoElementModel.raw() = VideoElement(
    id = prepareId().elementId,
    zindex = zindex,
    rect = rect.raw(),
    source_hash = sourceHash,
    source_footage_rect = sourceFootageRect.raw(),
    manual_crop = manualCrop,
    bg_color = bgColor,
    inner_media_rect = innerMediaRect.raw(),
    muted = muted,
    has_audio = hasAudio,
    timing = Timing(startTime, endTime)
)

/**
 * Makes one group of type "aroll" for each scene that is, or can be, an A-roll. Its id is aRollId
 * and its scenes are the bRolls. Any other scene yields no group.
 */
private fun List<SceneModel>.toSceneGroups(): List<ScenesGroup> = mapNotNull {
    if (it.canBeARoll || it.isAroll) {
        ScenesGroup(
            id = it.aRollId,
            type = "aroll",
            maxBrollDurations = it.maxBrollDurations,
            arollSceneId = it.id,
            scenes = it.bRolls
        )
    } else null
}

private fun CompositionLayers.raw() = layers.mapNotNull { layer ->
    val type = when (layer.type) {
        CompositionLayer.Type.CLIPPED_MASK -> CompositionLayerResponse.Type.CLIPPED_MASK
        CompositionLayer.Type.FULL_SOURCE -> CompositionLayerResponse.Type.FULL_SOURCE
        CompositionLayer.Type.CLIPPED_INVERTED_MASK -> CompositionLayerResponse.Type.CLIPPED_INVERTED_MASK
        // A layer of UNKNOWN type is left out of the result entirely, together with all of its
        // effects.
        CompositionLayer.Type.UNKNOWN -> return@mapNotNull null
    }
    val maskObjectId = layer.maskObjectId
    // The mapEffect label makes the returns below skip only the current effect, so the layer
    // itself is still sent.
    val effects = layer.effects.mapNotNull mapEffect@{
        val name = when (it.name) {
            LayerEffect.Name.BLUR -> LayerEffectResponse.Name.BLUR
            LayerEffect.Name.DARKEN -> LayerEffectResponse.Name.DARKEN
            LayerEffect.Name.LIGHTEN -> LayerEffectResponse.Name.LIGHTEN
            LayerEffect.Name.GRAYSCALE -> LayerEffectResponse.Name.GRAYSCALE
            LayerEffect.Name.UNKNOWN -> return@mapEffect null
        }
        // Each options type fills only one field of Options: blur fills radius, saturation fills
        // opacity and grayscale fills blend. UnknownOptions drops the effect even when its name is
        // known.
        val options = when (val options = it.options) {
            is LayerEffect.BlurOptions -> LayerEffectResponse.Options(radius = options.radius)
            is LayerEffect.SaturationOptions -> LayerEffectResponse.Options(opacity = options.opacity)
            is LayerEffect.GrayscaleOptions -> LayerEffectResponse.Options(blend = options.blend)
            is LayerEffect.UnknownOptions -> return@mapEffect null
        }
        LayerEffectResponse(name = name, options = options)
    }
    CompositionLayerResponse(type = type, mask_object_id = maskObjectId, effects = effects)
}
