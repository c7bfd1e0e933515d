/*
 * Converts the locally stored storyboard entities into domain models, with one extension function
 * per stored type. The storyboard mapper passes work to the scene, sound and branding mappers.
 * Scene and layout mappers map their element lists one element at a time. Element mappers in turn
 * use the rect, timing, animation and composition-layer mappers. The functions keep no state and
 * can be called in any order, and they fill gaps with fixed defaults: caller-supplied brand
 * colors, empty thumbnails, no shadow, UNKNOWN enum values and empty lists.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.storyboard.CompositionLayerResponse
import com.beldarex.data.api.entity.response.storyboard.LayerEffectResponse
import com.beldarex.data.dao.entity.ColorPaletteSafe
import com.beldarex.data.dao.entity.CompositionLayersSafe
import com.beldarex.data.dao.entity.CompositionTimingSafe
import com.beldarex.data.dao.entity.FullLayout
import com.beldarex.data.dao.entity.FullScene
import com.beldarex.data.dao.entity.FullStoryboard
import com.beldarex.data.dao.entity.ImageElementSafe
import com.beldarex.data.dao.entity.ImageStickerElementSafe
import com.beldarex.data.dao.entity.RectSafe
import com.beldarex.data.dao.entity.SoundSafe
import com.beldarex.data.dao.entity.StickerAnimationSafe
import com.beldarex.data.dao.entity.StoryboardParamsSafe
import com.beldarex.data.dao.entity.TextStyleElementSafe
import com.beldarex.data.dao.entity.VideoElementSafe
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Flip
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.LayerEffect
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.ShadowType
import com.beldarex.domain.model.storyboard.SoundModel
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.VideoElementModel

/**
 * Maps the stored "Safe" entities (entity package) into domain models
 * (storyboard package).
 */

// ---------------------------------------------------------------------------
// Storyboard
// ---------------------------------------------------------------------------

fun FullStoryboard.toDomain(defaultBrandColors: ColorsModel): StoryboardModel = StoryboardModel(
    id = storyboard.id,
    templateId = storyboard.templateId,
    ratio = Ratio.fromOrientation(storyboard.orientation),
    soundModel = storyboard.sound.toDomain(),
    projectName = storyboard.projectName,
    branding = toBrandDomain(defaultBrandColors),
    themeId = storyboard.themeId,
    themeIcon = storyboard.themeIcon,
    themeSlideThumb = storyboard.themeSlideThumb,
    vsHash = storyboard.vsHash,
    totalDuration = storyboard.movieLength,
    threshExceed = false,
    scenes = scenes.map { it.toDomain() },
    responseId = storyboard.responseId,
    brandColors = storyboard.brandColors,
    extraDeprecatedColors = storyboard.extraDeprecatedColors,
    brandFont = storyboard.brandFont,
    vimeoVideoId = storyboard.vimeoVideoId,
)

/**
 * Returns branding whose fields are all null except colors when the stored storyboard has no
 * branding row; those colors come from the caller's defaultBrandColors.
 */
private fun FullStoryboard.toBrandDomain(defaultBrandColors: ColorsModel): StoryboardBrandingModel {
    val brandingSafe = branding ?: return StoryboardBrandingModel(font = null, colors = defaultBrandColors, displayBrand = null, logoUrl = null, displayLogo = null, logoPosition = null, businessName = null)
    // When a branding row exists, every field is copied as stored, so defaultBrandColors is not
    // used even if the stored branding holds its own colors.
    return StoryboardBrandingModel(
        font = brandingSafe.font,
        colors = brandingSafe.colors,
        displayBrand = brandingSafe.displayBrand,
        logoUrl = brandingSafe.logoUrl,
        displayLogo = brandingSafe.displayLogo,
        logoPosition = brandingSafe.logoPosition,
        businessName = brandingSafe.businessName,
    )
}

/**
 * Copies each field across under the same name with no defaults or conversion, so any field added
 * to StoryboardParams needs a matching line here.
 */
fun StoryboardParamsSafe.toDomain(): StoryboardParams = StoryboardParams(
    stickerImageMaxQuantity = stickerImageMaxQuantity,
    stageNudge = stageNudge,
    brandKitDefaultColors = brandKitDefaultColors,
    stickerPositionMin = stickerPositionMin,
    totalDurationMin = totalDurationMin,
    textCharCountLimit = textCharCountLimit,
    autolayoutHorisontalMargin = autolayoutHorisontalMargin,
    totalDurationMax = totalDurationMax,
    stickerScaleMin = stickerScaleMin,
    autolayoutFontMinSize = autolayoutFontMinSize,
    autolayoutManyOffset = autolayoutManyOffset,
    autolayoutStickersSpace = autolayoutStickersSpace,
    textMaxLinesLimit = textMaxLinesLimit,
    fontFallback = fontFallback,
    newTextStickerLayoutId = newTextStickerLayoutId,
    stageDefaultTextStyle = stageDefaultTextStyle,
    autolayoutDefaultTextPosition = autolayoutDefaultTextPosition,
    autolayoutEps = autolayoutEps,
    stickerScaleMax = stickerScaleMax,
    stickerTextMaxQuantity = stickerTextMaxQuantity,
    textHighlightDefaultColor = textHighlightDefaultColor,
    aRollPartDuration = aRollPartDuration,
    minARollMediaDuration = minARollMediaDuration,
    mediaMaxScale = mediaMaxScale,
    mediaMinScale = mediaMinScale,
    ftueVideoUrl = ftueVideoUrl,
    minSceneDuration = minSceneDuration,
    maxSceneDuration = maxSceneDuration,
    imageStickerDefaultDuration = imageStickerDefaultDuration,
    textStickerDefaultDuration = textStickerDefaultDuration
)

// ---------------------------------------------------------------------------
// Scene
// ---------------------------------------------------------------------------

fun FullScene.toDomain(): SceneModel {
    // Takes the image and the video element with the smallest zindex; either is null when its list
    // is empty, and on equal zindex values minByOrNull keeps the first in list order.
    val imageElementModel = imageElements.minByOrNull { it.zindex }
    val videoElementModel = videoElements.minByOrNull { it.zindex }
    // Picks the scene thumbnail: with only a video it uses that video's thumb or ""; with both it
    // uses whichever has the lower zindex; otherwise it uses the image thumb or "". For example,
    // image zindex 3 and video zindex 1 gives 3 > 1, so the video thumb is used; equal zindex
    // values choose the image because the test is strict.
    val thumb = when {
        imageElementModel == null && videoElementModel != null -> videoElementModel.thumb ?: ""
        videoElementModel != null && imageElementModel != null ->
            if (imageElementModel.zindex > videoElementModel.zindex) videoElementModel.thumb else imageElementModel.thumb
        else -> imageElementModel?.thumb ?: ""
    }
    // Video outranks image, so a scene holding both is VIDEO, and a scene with no media elements
    // at all is TEXT.
    val sceneType = when {
        videoElements.isNotEmpty() -> SceneType.VIDEO
        imageElements.isNotEmpty() -> SceneType.IMAGE
        else -> SceneType.TEXT
    }
    // hasAudio is true if any video element has hasAudio set; the element's muted flag is not
    // consulted here.
    return SceneModel(
        id = sceneSafe.id,
        type = sceneType,
        hidden = sceneSafe.hidden,
        layoutId = sceneSafe.layoutId,
        hasAudio = videoElements.any { it.hasAudio },
        thumb = thumb,
        autoDuration = sceneSafe.autoDuration,
        duration = sceneSafe.duration,
        textStyleElements = textStyleElements.map { it.toDomain() },
        imageElements = imageElements.map { it.toDomain() },
        imageStickerElements = imageStickerElements.map { it.toDomain() },
        videoElements = videoElements.map { it.toDomain() },
        aRollId = sceneSafe.aRollId,
        canBeARoll = sceneSafe.canBeARoll,
        isAroll = sceneSafe.isAroll,
        bRolls = sceneSafe.bRolls,
        maxBrollDurations = sceneSafe.maxBrollDurations,
    )
}

// ---------------------------------------------------------------------------
// Layout
// ---------------------------------------------------------------------------

fun FullLayout.toDomain(): LayoutModel = LayoutModel(
    name = layoutSafe.name,
    url = layoutSafe.url,
    textStyleElements = textStyleElements.map { it.toDomain() },
    imageElements = imageElements.map { it.toDomain() },
    videoElements = videoElements.map { it.toDomain() },
    textPosition = layoutSafe.textPosition?.toDomain()
)

// ---------------------------------------------------------------------------
// Stage elements
// ---------------------------------------------------------------------------

fun RectSafe.toDomain(): Rect = Rect(x = x, y = y, width = width, height = height)

/**
 * Rebuilds Flip from the stored horizontal and vertical values, and leaves compositionTiming and
 * layers null when nothing is stored for them.
 */
fun ImageStickerElementSafe.toDomain(): ImageStickerElementModel = ImageStickerElementModel(
    id = id,
    zindex = zindex,
    compositionTiming = compositionTiming?.toDomain(),
    fullDuration = fullDuration,
    rect = rect.toDomain(),
    bgAlpha = bgAlpha,
    globalId = globalId,
    url = url,
    sourceHash = sourceHash,
    subtype = subtype,
    widthOrigin = widthOrigin,
    heightOrigin = heightOrigin,
    rotate = rotate,
    flip = Flip(flip.horizontal, flip.vertical),
    animation = animation.toDomain(),
    isGalleryImageSticker = isGalleryImageSticker,
    isAnimated = isAnimated,
    layers = layers?.toDomain(),
)

/**
 * Stored text is a list of lines joined with "\n" before replaceEscCharacters runs, so ["Hello",
 * "World"] becomes "Hello\nWorld"; a null dropShadow is stored in the model as
 * ShadowType.NONE.value.
 */
fun TextStyleElementSafe.toDomain(): TextStyleElementModel = TextStyleElementModel(
    id = id,
    zindex = zindex,
    compositionTiming = compositionTiming?.toDomain(),
    fullDuration = fullDuration,
    rect = rect.toDomain(),
    bgAlpha = bgAlpha,
    fontSize = fontSize,
    text = text.joinToString("\n").replaceEscCharacters(),
    align = align,
    bgColor = bgColor,
    fontColor = fontColor,
    highlightColor = highlightColor,
    textStyleId = textStyleId,
    animationRect = animationRect.toDomain(),
    font = font,
    dropShadow = dropShadow ?: ShadowType.NONE.value,
    tag = tag,
)

fun ImageElementSafe.toDomain(): ImageElementModel = ImageElementModel(
    id = id,
    zindex = zindex,
    rect = rect.toDomain(),
    sourceHash = sourceHash,
    url = url,
    thumb = thumb,
    sourceFootageRect = sourceFootageRect.toDomain(),
    manualCrop = manualCrop,
    bgColor = bgColor,
    innerMediaRect = innerMediaRect.toDomain(),
    layers = layers?.toDomain(),
)

/**
 * Copies startTime, endTime and sourceDuration unchanged and passes no layers to the video model,
 * unlike the image and sticker mappers.
 */
fun VideoElementSafe.toDomain(): VideoElementModel = VideoElementModel(
    id = id,
    zindex = zindex,
    rect = rect.toDomain(),
    sourceHash = sourceHash,
    url = url,
    thumb = thumb,
    sourceFootageRect = sourceFootageRect.toDomain(),
    muted = muted,
    hasAudio = hasAudio,
    startTime = startTime,
    endTime = endTime,
    manualCrop = manualCrop,
    bgColor = bgColor,
    innerMediaRect = innerMediaRect.toDomain(),
    sourceDuration = sourceDuration,
)

/**
 * Copies the start and end values as they are, with no check on their order.
 */
fun CompositionTimingSafe.toDomain(): CompositionTiming =
    CompositionTiming(start = start, end = end)

/**
 * The only renaming here is the snake_case no_music field, which becomes noMusic.
 */
fun SoundSafe.toDomain(): SoundModel = SoundModel(
    id = id,
    hash = hash,
    thumb = thumb,
    artist = artist,
    url = url,
    name = name,
    noMusic = no_music
)

/**
 * The when has no else branch, so adding a constant to StickerAnimationSafe stops compilation
 * until it is mapped here.
 */
fun StickerAnimationSafe.toDomain(): StickerAnimation = when (this) {
    StickerAnimationSafe.NONE -> StickerAnimation.NONE
    StickerAnimationSafe.FADE -> StickerAnimation.FADE
    StickerAnimationSafe.STAMP -> StickerAnimation.STAMP
    StickerAnimationSafe.POP -> StickerAnimation.POP
}

/**
 * Copies the three palette colors one-to-one.
 */
fun ColorPaletteSafe.toDomain(): ColorsModel = ColorsModel(
    defaultColor = defaultColor,
    primaryColor = primaryColor,
    secondaryColor = secondaryColor
)

// ---------------------------------------------------------------------------
// Composition layers (masks/effects)
// ---------------------------------------------------------------------------

private fun CompositionLayersSafe.toDomain(): CompositionLayers = CompositionLayers(
    masks = masks.map { it.toDomain() },
    layers = (layers ?: emptyList()).map { it.toDomain() },
)

/**
 * Stored composition layers use the API response type directly, and this maps it to the domain
 * layer; a null effects list becomes an empty list.
 */
private fun CompositionLayerResponse.toDomain(): CompositionLayer = CompositionLayer(
    type = when (type) {
        CompositionLayerResponse.Type.FULL_SOURCE -> CompositionLayer.Type.FULL_SOURCE
        CompositionLayerResponse.Type.CLIPPED_MASK -> CompositionLayer.Type.CLIPPED_MASK
        CompositionLayerResponse.Type.CLIPPED_INVERTED_MASK -> CompositionLayer.Type.CLIPPED_INVERTED_MASK
        // A missing layer type maps to UNKNOWN instead of failing, which keeps this when
        // exhaustive over the nullable enum.
        null -> CompositionLayer.Type.UNKNOWN
    },
    maskObjectId = mask_object_id,
    effects = effects?.map { it.toDomain() } ?: emptyList(),
)

/**
 * The effect name and its options are chosen separately. Options come from the first non-null
 * field in the order radius, blend, then opacity, so name BLUR with radius null and blend 0.5
 * yields GrayscaleOptions(0.5) under the BLUR name.
 */
private fun LayerEffectResponse.toDomain(): LayerEffect { return LayerEffect(
    name = when (name) {
        LayerEffectResponse.Name.BLUR -> LayerEffect.Name.BLUR
        LayerEffectResponse.Name.GRAYSCALE -> LayerEffect.Name.GRAYSCALE
        LayerEffectResponse.Name.DARKEN -> LayerEffect.Name.DARKEN
        LayerEffectResponse.Name.LIGHTEN -> LayerEffect.Name.LIGHTEN
        null -> LayerEffect.Name.UNKNOWN
    },
    options = when {
        // Because radius is checked first, it wins when several option fields are set at once.
        options.radius != null -> LayerEffect.BlurOptions(options.radius)
        options.blend != null -> LayerEffect.GrayscaleOptions(options.blend)
        // If no option field is set, the else branch returns from the whole function, and the
        // effect becomes UNKNOWN with UnknownOptions even when its name was recognized.
        options.opacity != null -> LayerEffect.SaturationOptions(options.opacity)
        else -> return LayerEffect(name = LayerEffect.Name.UNKNOWN, options = LayerEffect.UnknownOptions)
    }
) }
