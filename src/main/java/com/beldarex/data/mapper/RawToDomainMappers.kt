package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.isValidateHexColor
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.beldarex.data.api.entity.response.storyboard.Color
import com.beldarex.data.api.entity.response.storyboard.CompositionType
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.MaskResponse
import com.beldarex.data.api.entity.response.storyboard.Scene
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.beldarex.data.api.entity.response.storyboard.Sound
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.api.entity.response.storyboard.StoryboardDurationResponse
import com.beldarex.data.api.entity.response.storyboard.StoryboardResponse
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.UnsupportedFeature
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.beldarex.data.dao.entity.ImageElementSafe
import com.beldarex.data.dao.entity.ImageStickerElementSafe
import com.beldarex.data.dao.entity.TextStyleElementSafe
import com.beldarex.data.dao.entity.VideoElementSafe
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.SoundModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel

/**
 * Returns hexColor only when it is non-null and isValidateHexColor accepts it; a null or rejected
 * value yields the supplied default.
 */
private fun getHexColorOrDefault(hexColor: String?, default: String): String = when (hexColor) {
    null -> default
    else -> {
        val isValidated = hexColor.isValidateHexColor()
        when (isValidated) {
            true -> hexColor
            else -> default
        }
    }
}

/**
 * A null receiver is still mapped, and every color takes the brand kit default, so this always
 * returns a model. toNullableDomain instead returns null for a null receiver.
 */
internal fun Color?.toDomain(brandKitDefaultColors: ColorsModel): ColorsModel = ColorsModel(
    defaultColor = getHexColorOrDefault(
        hexColor = this?.default,
        default = brandKitDefaultColors.defaultColor
    ),
    primaryColor = getHexColorOrDefault(
        hexColor = this?.primary,
        default = brandKitDefaultColors.primaryColor
    ),
    secondaryColor = getHexColorOrDefault(
        hexColor = this?.secondary,
        default = brandKitDefaultColors.secondaryColor
    )
)

/**
 * The same sources list and scene-group list are passed to every scene of a storyboard. Each
 * element gets this scene's id as its parent.
 */
private fun Scene.toDomain(sources: List<Source>, scenesGroup: List<ScenesGroup>?): SceneModel {
    val sceneId = this.id

    val textStyleElementSafe: MutableList<TextStyleElementSafe> = mutableListOf()
    val imageElementSafe: MutableList<ImageElementSafe> = mutableListOf()
    val imageStickerElementSafe: MutableList<ImageStickerElementSafe> = mutableListOf()
    val videoElementSafe: MutableList<VideoElementSafe> = mutableListOf()

    this.composition.forEach {
        // Each cast relies on the type tag matching the element's runtime class, because a
        // mismatch throws ClassCastException. Composition types not listed here are dropped. Both
        // sticker kinds share one list.
        when (it.type) {
            CompositionType.TEXT_STYLE_ELEMENT -> textStyleElementSafe.add(
                (it as TextStyleElement).safe(parentId = sceneId)
            )
            CompositionType.IMAGE_ELEMENT -> imageElementSafe.add(
                (it as ImageElement).safe(parentId = sceneId, sources = sources)
            )
            CompositionType.IMAGE_STICKER_ELEMENT,
            CompositionType.GALLERY_IMAGE_STICKER_ELEMENT -> imageStickerElementSafe.add(
                (it as ImageStickerElement).safe(parentId = sceneId, sources = sources)
            )
            CompositionType.VIDEO_ELEMENT -> videoElementSafe.add(
                (it as VideoElement).safe(parentId = sceneId, sources = sources)
            )
            else -> Unit
        }
    }

    // The thumbnail is taken from the image or video element with the lowest z-index; images win ties
    val bottomImageElement = imageElementSafe.minByOrNull { it.zindex }
    val bottomVideoElement = videoElementSafe.minByOrNull { it.zindex }
    // For example, an image at z-index 2 and a video at z-index 1 give the video thumb. Equal
    // z-indexes give the image thumb, and a scene with neither kind gives an empty string.
    val imageThumb = when {
        bottomImageElement == null -> bottomVideoElement?.thumb ?: ""
        bottomVideoElement == null || bottomImageElement.zindex <= bottomVideoElement.zindex -> bottomImageElement.thumb
        else -> bottomVideoElement.thumb
    }

    // Any video element makes the scene VIDEO even when images are also present. TEXT covers
    // scenes that have only text, only stickers, or nothing at all.
    val sceneType = when {
        videoElementSafe.isNotEmpty() -> SceneType.VIDEO
        imageElementSafe.isNotEmpty() -> SceneType.IMAGE
        else -> SceneType.TEXT
    }

    // Only the first group whose arollSceneId equals this scene's id counts. With no match,
    // isAroll is false, aRollId is null, bRolls is empty and maxBrollDurations is 0. canBeARoll
    // also needs that group to list at least one scene.
    val sceneGroup: ScenesGroup? = scenesGroup?.firstOrNull { it.arollSceneId == this.id }

    // When duration is null it is computed from scene_duration, so start 2.5 and end 7.0 give 4.5.
    // hasAudio is true when any video element reports audio.
    return SceneModel(
        id = this.id,
        type = sceneType,
        hidden = this.hidden,
        layoutId = this.layout_id ?: "",
        hasAudio = videoElementSafe.any { it.hasAudio },
        thumb = imageThumb,
        autoDuration = this.auto_duration,
        duration = this.duration ?: (this.scene_duration.end_time - this.scene_duration.start_time),
        duplicateFrom = this.duplicate_from,
        splitFrom = this.split_from,
        textStyleElements = textStyleElementSafe.map { it.toDomain() },
        imageElements = imageElementSafe.map { it.toDomain() },
        imageStickerElements = imageStickerElementSafe.map { it.toDomain() },
        videoElements = videoElementSafe.map { it.toDomain() },
        aRollId = sceneGroup?.id,
        isAroll = sceneGroup != null,
        canBeARoll = sceneGroup?.scenes?.isNotEmpty() ?: false,
        bRolls = sceneGroup?.scenes ?: emptyList(),
        maxBrollDurations = sceneGroup?.maxBrollDurations ?: 0.0.toFloat()
    )
}

/**
 * A missing no_music flag is treated as false.
 */
internal fun Sound.toDomain(): SoundModel = SoundModel(
    id = this.id,
    hash = this.hash,
    thumb = this.thumb,
    artist = this.artist,
    url = this.url,
    name = this.name,
    noMusic = this.no_music ?: false,
)

internal fun Branding.toDomain(brandKitDefaultColors: ColorsModel): StoryboardBrandingModel =
    StoryboardBrandingModel(
        font = this.font,
        colors = this.colors.toDomain(brandKitDefaultColors = brandKitDefaultColors),
        displayBrand = this.displayBrand,
        logoUrl = this.logoUrl,
        displayLogo = this.logoWatermark,
        logoPosition = this.logoPosition,
        businessName = this.businessName
    )

/**
 * A null message throws IllegalStateException with the given text instead of producing a model.
 * The action string is resolved by UnsupportedFeatureModel.Action.fromString.
 */
internal fun UnsupportedFeature.toDomain(): UnsupportedFeatureModel =
    UnsupportedFeatureModel(
        message = checkNotNull(this.message) {
            "UnsupportedFeatureModel: message can't be null"
        },
        action = UnsupportedFeatureModel.Action.fromString(this.action),
        messageClientKey = this.messageClientKey
    )

internal fun StoryboardDurationResponse.toDomain(): StoryboardDurationModel =
    StoryboardDurationModel(
        movieLength = this.movieLength,
        threshExceed = this.threshExceed,
        premiumThresh = this.premiumThresh,
        scenes = this.scenes
    )

internal fun Color?.toNullableDomain(brandKitDefaultColors: ColorsModel): ColorsModel? = when {
    this != null -> ColorsModel(
        defaultColor = getHexColorOrDefault(
            hexColor = this.default,
            default = brandKitDefaultColors.defaultColor
        ),
        primaryColor = getHexColorOrDefault(
            hexColor = this.primary,
            default = brandKitDefaultColors.primaryColor
        ),
        secondaryColor = getHexColorOrDefault(
            hexColor = this.secondary,
            default = brandKitDefaultColors.secondaryColor
        )
    )
    else -> null
}

internal fun StoryboardResponse.toDomain(
    duration: Double,
    brandKitDefaultColors: ColorsModel
): StoryboardModel {
    val storyboard = this.storyboard
    // totalDuration comes from the caller's argument, not from the response, and threshExceed is
    // always false here. templateId is null when storyboardInfo is absent. brandColors and
    // extraDeprecatedColors are null when additionalColorPalettes or the matching palette is
    // missing, because the safe call leaves a null receiver for toNullableDomain.
    return StoryboardModel(
        id = storyboard.video_session_id,
        templateId = this.storyboardInfo?.template_id,
        ratio = Ratio.fromOrientation(orientation = storyboard.orientation),
        soundModel = storyboard.sound.toDomain(),
        projectName = storyboard.project_name,
        branding = storyboard.branding.toDomain(brandKitDefaultColors),
        responseId = storyboard.id,
        themeId = storyboard.theme_id,
        themeIcon = storyboard.theme.thumb,
        themeSlideThumb = storyboard.theme.slideThumb,
        vsHash = storyboard.vs_hash,
        totalDuration = duration,
        threshExceed = false,
        scenes = storyboard.scenes.map {
            // Scenes keep the server's order, and each one resolves its elements against the whole
            // storyboard's sources list and scene groups.
            it.toDomain(
                sources = storyboard.sources,
                scenesGroup = this.storyboard.sceneGroups
            )
        },
        brandColors = this.additionalColorPalettes?.brand.toNullableDomain(
            brandKitDefaultColors),
        extraDeprecatedColors = this.additionalColorPalettes?.custom.toNullableDomain(
            brandKitDefaultColors),
        brandFont = this.additionalFonts?.brand,
        vimeoVideoId = this.vimeoVideo?.id
    )
}

internal fun MaskResponse.toDomain(): Mask =
    Mask(
        id = this.id,
        status = when (this.status) {
            // A null status maps to UNKNOWN. The remaining branches rename server states: PRCS
            // becomes PROCESSING, DONE becomes READY and NO_MASK becomes NO_MASK_FOUND.
            null -> Mask.Status.UNKNOWN
            MaskResponse.Status.PRCS -> Mask.Status.PROCESSING
            MaskResponse.Status.ERROR -> Mask.Status.ERROR
            MaskResponse.Status.DONE -> Mask.Status.READY
            MaskResponse.Status.NO_MASK -> Mask.Status.NO_MASK_FOUND
        },
        url = this.url
    )
