/*
 * Converts storyboard and brand network responses into the "Safe" entities in the dao package,
 * filling in defaults wherever a response field is null. The scene-element mappers take the scene
 * id as parentId and use it for both the CompositionId and sceneId. Media and image-sticker
 * elements also find their Source in the given list by matching its hash to the element's
 * source_hash. The storyboard and branding mappers receive the brand kit default colors and
 * forward them into palette conversion. StoryboardParams.safe builds its own ColorsModel, and that
 * conversion fails if any default color is missing. Small helpers for rects, timing, flip and
 * sound are called from the larger mappers.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.StoryboardParams
import com.beldarex.data.api.entity.response.brand.BrandInfoResponse
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.beldarex.data.api.entity.response.storyboard.Color
import com.beldarex.data.api.entity.response.storyboard.CompositionTimingResponse
import com.beldarex.data.api.entity.response.storyboard.FlipResponse
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.Layout
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Scene
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.beldarex.data.api.entity.response.storyboard.Sound
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.api.entity.response.storyboard.StoryboardResponse
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.beldarex.data.dao.entity.BrandInfoSafe
import com.beldarex.data.dao.entity.BrandingSafe
import com.beldarex.data.dao.entity.CompositionLayersSafe
import com.beldarex.data.dao.entity.CompositionTimingSafe
import com.beldarex.data.dao.entity.FlipSafe
import com.beldarex.data.dao.entity.ImageElementSafe
import com.beldarex.data.dao.entity.ImageStickerElementSafe
import com.beldarex.data.dao.entity.LayoutSafe
import com.beldarex.data.dao.entity.RectSafe
import com.beldarex.data.dao.entity.SceneSafe
import com.beldarex.data.dao.entity.SoundSafe
import com.beldarex.data.dao.entity.StickerAnimationSafe
import com.beldarex.data.dao.entity.StoryboardParamsSafe
import com.beldarex.data.dao.entity.StoryboardSafe
import com.beldarex.data.dao.entity.TextStyleElementSafe
import com.beldarex.data.dao.entity.VideoElementSafe
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.CompositionId

/**
 * The vsid is supplied by the caller because the response does not carry it; the default color is
 * stored as defaultColor.
 */
internal fun BrandInfoResponse.safe(vsid: String): BrandInfoSafe {
    // The business and logo sections are converted by the two private mappers below this function.
    return BrandInfoSafe(
        vsid = vsid,
        primaryColor = primary_color,
        secondaryColor = secondary_color,
        defaultColor = default_color,
        userFont = user_font,
        business = business.safe(),
        logo = logo.safe()
    )
}

/**
 * Copies the business fields one to one; only use_bcard is renamed to useBcard.
 */
private fun BrandInfoResponse.BusinessInfo.safe(): BrandInfoSafe.BusinessInfoSafe {
    return BrandInfoSafe.BusinessInfoSafe(
        name = name,
        website = website,
        tagline = tagline,
        useBcard = use_bcard,
        logo = logo
    )
}

/**
 * Copies the logo fields one to one, renaming them to camel case.
 */
private fun BrandInfoResponse.LogoInfo.safe(): BrandInfoSafe.LogoInfoSafe {
    return BrandInfoSafe.LogoInfoSafe(
        useLogoByDefault = use_logo_by_default,
        path = path,
        logoPosition = logo_position
    )
}

/**
 * All limit and default fields are copied unchanged except brandKitDefaultColors. That conversion
 * throws, so a params response missing any default color fails the whole mapping.
 */
internal fun StoryboardParams.safe(): StoryboardParamsSafe {
    return StoryboardParamsSafe(
        stickerImageMaxQuantity = stickerImageMaxQuantity,
        stageNudge = stageNudge,
        brandKitDefaultColors = brandKitDefaultColors.toParamDomain(),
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
}

/**
 * default, primary and secondary must all be non-null. The first null one raises
 * IllegalStateException, and all three share one message, so the message does not say which color
 * was missing.
 */
private fun Color.toParamDomain(): ColorsModel {
    return ColorsModel(
        defaultColor = default ?: throw IllegalStateException("Default colors can't be null"),
        primaryColor = primary ?: throw IllegalStateException("Default colors can't be null"),
        secondaryColor = secondary ?: throw IllegalStateException("Default colors can't be null")
    )
}

/**
 * The storyboard's video_session_id becomes id, while the response's own id is kept as responseId.
 * A null orientation falls back to "landscape". The parenthesised safe calls pass null to
 * toNullableDomain when additionalColorPalettes is absent. templateId, brandFont and vimeoVideoId
 * are null when their parent objects are absent.
 */
internal fun StoryboardResponse.safe(brandKitDefaultColors: ColorsModel): StoryboardSafe {
    return StoryboardSafe(
        id = storyboard.video_session_id,
        responseId = storyboard.id,
        orientation = storyboard.orientation ?: "landscape",
        sound = storyboard.sound.safe(),
        themeId = storyboard.theme_id,
        projectName = storyboard.project_name,
        vsHash = storyboard.vs_hash,
        themeIcon = storyboard.theme.thumb,
        themeSlideThumb = storyboard.theme.slideThumb,
        brandColors = (additionalColorPalettes?.brand).toNullableDomain(brandKitDefaultColors),
        extraDeprecatedColors = (additionalColorPalettes?.custom).toNullableDomain(brandKitDefaultColors),
        brandFont = additionalFonts?.brand,
        templateId = storyboardInfo?.template_id,
        movieLength = movie_length,
        vimeoVideoId = vimeoVideo?.id
    )
}

/**
 * An explicit duration wins; otherwise it is end_time minus start_time, so 2.5 to 7.0 gives 4.5. A
 * null layout_id becomes an empty string. Any non-null group sets isAroll and uses the group id as
 * aRollId, even if its scenes list is empty. canBeARoll is true only when that list has entries.
 * With no group, bRolls is empty and maxBrollDurations is 0f.
 */
fun Scene.safe(storyboardId: String, sceneGroup: ScenesGroup?) =
    SceneSafe(
        id = id,
        autoDuration = auto_duration,
        duration = duration ?: (scene_duration.end_time - scene_duration.start_time),
        hidden = hidden,
        layoutId = layout_id ?: "",
        splitFrom = split_from,
        duplicateFrom = duplicate_from,
        aRollId = sceneGroup?.id,
        storyboardId = storyboardId,
        canBeARoll = sceneGroup?.scenes?.isNotEmpty() ?: false,
        isAroll = sceneGroup != null,
        bRolls = sceneGroup?.scenes ?: emptyList(),
        maxBrollDurations = sceneGroup?.maxBrollDurations ?: 0f
    )

/**
 * first throws NoSuchElementException when no source matches source_hash. endTime is clamped to
 * the source length: a timing end of 12 with a source duration of 10 gives 10. Missing preview and
 * thumb URLs become empty strings, and bgColor defaults to "#000000". innerMediaRect defaults to
 * RectSafe(0f, 0f, 1f, 1f).
 */
fun VideoElement.safe(parentId: String, sources: List<Source>): VideoElementSafe =
    sources.first { it.hash == source_hash }.let { source ->
        VideoElementSafe(
            id = CompositionId(id, parentId = parentId),
            zindex = zindex,
            rect = rect.safe(),
            sceneId = parentId,
            sourceHash = source_hash,
            url = source.preview_url ?: "",
            thumb = source.thumb.thumb_url ?: "",
            sourceFootageRect = source_footage_rect.safe(),
            muted = muted,
            startTime = timing.start_time,
            endTime = timing.end_time.coerceAtMost(source.duration),
            sourceDuration = source.duration,
            hasAudio = has_audio,
            manualCrop = manual_crop ?: false,
            bgColor = bg_color ?: "#000000",
            innerMediaRect = inner_media_rect?.safe() ?: RectSafe(0f, 0f, 1f, 1f)
        )
    }

/**
 * Uses the same throwing source lookup and defaults as the video mapper, but has no timing to
 * clamp. layers is set only when the source has masks; it wraps those masks together with the
 * element's own layers.
 */
fun ImageElement.safe(parentId: String, sources: List<Source>): ImageElementSafe =
    sources.first { it.hash == source_hash }.let { source ->
        ImageElementSafe(
            id = CompositionId(id, parentId = parentId),
            zindex = zindex,
            rect = rect.safe(),
            sceneId = parentId,
            sourceHash = source_hash,
            url = source.preview_url ?: "",
            thumb = source.thumb.thumb_url ?: "",
            sourceFootageRect = source_footage_rect.safe(),
            manualCrop = manual_crop ?: false,
            bgColor = bg_color ?: "#000000",
            innerMediaRect = inner_media_rect?.safe() ?: RectSafe(0f, 0f, 1f, 1f),
            layers = source.masks?.run { CompositionLayersSafe(this, layers) }
        )
    }

/**
 * firstOrNull lets a sticker map without a matching source. Only layers depend on the source, and
 * it is null when the source or its masks are missing. The URL comes from the element's media_path
 * rather than from the source. A null bg_alpha becomes 100.
 */
internal fun ImageStickerElement.safe(parentId: String, sources: List<Source>) =
    sources.firstOrNull { it.hash == source_hash }.let { source ->
        ImageStickerElementSafe(
            id = CompositionId(id, parentId = parentId),
            zindex = zindex,
            compositionTiming = composition_timing?.safe(),
            globalId = global_id,
            isGalleryImageSticker = isGalleryImageSticker,
            animation = animationSafe(),
            widthOrigin = width,
            heightOrigin = height,
            rotate = rotate,
            fullDuration = full_duration,
            url = media_path,
            sourceHash = source_hash,
            rect = rect.safe(),
            sceneId = parentId,
            bgAlpha = bg_alpha ?: 100,
            isAnimated = is_animated,
            flip = flip.safe(),
            subtype = subtype,
            layers = source?.masks?.run { CompositionLayersSafe(this, layers) }
        )
    }

/**
 * A null bg_alpha becomes 100, and compositionTiming is null when absent. The single colors object
 * is split into background, font and highlight colors. The text goes through rawToSafeText and is
 * copied into a mutable list.
 */
internal fun TextStyleElement.safe(parentId: String) =
    TextStyleElementSafe(
        id = CompositionId(id, parentId = parentId),
        zindex = zindex,
        compositionTiming = composition_timing?.safe(),
        fullDuration = full_duration,
        rect = rect.safe(),
        sceneId = parentId,
        bgAlpha = bg_alpha ?: 100,
        fontSize = font_size,
        text = rawToSafeText().toMutableList(),
        align = align,
        bgColor = colors.color_one,
        fontColor = colors.font_color,
        highlightColor = colors.highlight,
        textStyleId = text_style_id,
        animationRect = animation_rect.safe(),
        font = font,
        tag = tag,
        dropShadow = drop_shadow
    )

/**
 * The response id is stored as the layout name. textPosition stays null when there is no
 * default_text_position.
 */
internal fun Layout.safe(sceneId: String) =
    LayoutSafe(
        name = id,
        sceneId = sceneId,
        orientation = orientation,
        url = image,
        textPosition = default_text_position?.safe()
    )

/**
 * The storyboard id fills both id and storyboardId, so each storyboard has one branding id.
 * logoWatermark is stored as displayLogo.
 */
internal fun Branding.safe(storyboardId: String, brandKitDefaultColors: ColorsModel) =
    BrandingSafe(
        id = storyboardId,
        storyboardId = storyboardId,
        colors = colors.toDomain(brandKitDefaultColors = brandKitDefaultColors),
        font = font,
        logoUrl = logoUrl,
        displayBrand = displayBrand,
        logoPosition = logoPosition,
        businessName = businessName,
        displayLogo = logoWatermark
    )

/**
 * A null no_music is treated as false, meaning music is on.
 */
internal fun Sound.safe() =
    SoundSafe(
        id = id,
        hash = hash,
        thumb = thumb,
        artist = artist,
        url = url,
        name = name,
        no_music = no_music ?: false
    )

internal fun CompositionTimingResponse.safe() =
    CompositionTimingSafe(start = start, end = end)

internal fun RectResponse.safe() =
    RectSafe(x = x, y = y, width = width, height = height)

/**
 * Matching is exact and case-sensitive; any value other than "pop", "fade" or "stamp" maps to
 * NONE.
 */
private fun ImageStickerElement.animationSafe(): StickerAnimationSafe {
    return when (animation) {
        "pop" -> StickerAnimationSafe.POP
        "fade" -> StickerAnimationSafe.FADE
        "stamp" -> StickerAnimationSafe.STAMP

        else -> StickerAnimationSafe.NONE
    }
}

/**
 * Arguments are positional, horizontal then vertical, so they must follow FlipSafe's constructor
 * order.
 */
fun FlipResponse.safe() = FlipSafe(horizontal, vertical)
