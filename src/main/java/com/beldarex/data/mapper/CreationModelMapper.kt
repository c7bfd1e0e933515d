/*
 * Converts creation drafts and their media between the stored entity form and the domain form,
 * field by field with named arguments. Entities become models through toCreationModel, which
 * converts each media item with toStoryMedia. Models become entities through
 * toCreationRestoreEntity, which converts each media item with toStoryMediaEntity. Media is the
 * only field that is transformed; every other value is handed over as it stands, including the
 * arrange lists and the brand and color settings. The two directions mirror each other, so a field
 * added to one class must be wired into both functions to survive converting and converting back.
 */
package com.beldarex.data.mapper

import com.beldarex.data.dao.entity.CreationEntity
import com.beldarex.data.dao.entity.StoryMediaStorageModel
import com.beldarex.domain.model.CreationModel
import com.beldarex.domain.model.StoryMedia

/**
 * Builds the domain draft from a stored one; media is mapped item by item in the same order, so an
 * empty list stays empty and, for example, three stored items give three StoryMedia values.
 */
internal fun CreationEntity.toCreationModel(): CreationModel {
    return CreationModel(
        vsid = vsid,
        draftTitle = draftTitle,
        orientation = orientation,
        duration = duration,
        styleId = styleId,
        styleName = styleName,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        defaultColor = defaultColor,
        fontName = fontName,
        trackId = trackId,
        trackUploadedHash = trackUploadedHash,
        brandAvailability = brandAvailability,
        brandLogoState = brandLogoState,
        businessCardEnabled= businessCardEnabled,
        media = media.map { it.toStoryMedia() },
        arrangeType = arrangeType,
        selectedArrangeList = selectedArrangeList,
        manualArrangeList = manualArrangeList
    )
}

/**
 * Inverse of toCreationModel, listing the same fields in the same named form, with media converted
 * back through toStoryMediaEntity.
 */
internal fun CreationModel.toCreationRestoreEntity(): CreationEntity {
    return CreationEntity(
        vsid = vsid,
        draftTitle = draftTitle,
        orientation = orientation,
        duration = duration,
        styleId = styleId,
        styleName = styleName,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        defaultColor = defaultColor,
        fontName = fontName,
        trackId = trackId,
        trackUploadedHash = trackUploadedHash,
        brandAvailability = brandAvailability,
        brandLogoState = brandLogoState,
        businessCardEnabled= businessCardEnabled,
        media = media.map { it.toStoryMediaEntity() },
        arrangeType = arrangeType,
        selectedArrangeList = selectedArrangeList,
        manualArrangeList = manualArrangeList
    )
}

/**
 * Maps one stored media item to the domain form; accessToken, both dates and source pass across
 * with no conversion.
 */
internal fun StoryMediaStorageModel.toStoryMedia(): StoryMedia =
    StoryMedia(
        id = id,
        path = path,
        externalId = externalId,
        size = size,
        thumb = thumb,
        name = name,
        isVideo = isVideo,
        uuid = uuid,
        text = text,
        isSelected = isSelected,
        width = width,
        height = height,
        duration = duration,
        isRecent = isRecent,
        accessToken = accessToken,

        creationDate = creationDate,
        modifiedDate = modifiedDate,

        source = source
    )

/**
 * Mirror of toStoryMedia over the same field list, so an item converted to storage and back keeps
 * every listed value.
 */
internal fun StoryMedia.toStoryMediaEntity(): StoryMediaStorageModel =
    StoryMediaStorageModel(
        id = id,
        path = path,
        externalId = externalId,
        size = size,
        thumb = thumb,
        name = name,
        isVideo = isVideo,
        uuid = uuid,
        text = text,
        isSelected = isSelected,
        width = width,
        height = height,
        duration = duration,
        isRecent = isRecent,
        accessToken = accessToken,

        creationDate = creationDate,
        modifiedDate = modifiedDate,

        source = source
    )
