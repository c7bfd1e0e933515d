package com.valrebex.data.storage.entity.converter

import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.data.storage.entity.HomeItemMenuResourceEntity
import com.valrebex.data.storage.entity.HomeItemsResourceEntity
import com.valrebex.domain.model.remoteresources.HomeItemMenuResource
import com.valrebex.domain.model.remoteresources.HomeItemsMenuResource

/**
 * Convert [HomeItemMenuResourceEntity] into the domain model version.
 */
public fun HomeItemMenuResourceEntity.toHomeMenuItemResource(): HomeItemMenuResource =
    HomeItemMenuResource(
        text = text,
        details = details,
        imageUrl = imageUrl,
        action = action?.let { AppActionType.fromValue(it) }
    )

/**
 * Convert [HomeItemMenuResource] into the db entity version.
 */
public fun HomeItemMenuResource.toHomeMenuItemResourceEntity(): HomeItemMenuResourceEntity =
    HomeItemMenuResourceEntity(
        text = text,
        details = details,
        imageUrl = imageUrl,
        action = action?.value
    )

/**
 * Convert [HomeItemsResourceEntity] into the domain model version.
 */
public fun HomeItemsResourceEntity.toHomeMenuResource(): HomeItemsMenuResource =
    HomeItemsMenuResource(
        biId = biId,
        homeMenuItems = homeMenuItems.map(HomeItemMenuResourceEntity::toHomeMenuItemResource)
    )

/**
 * Convert [HomeItemsMenuResource] into the db entity version.
 */
public fun HomeItemsMenuResource.toHomeMenuResourceEntity(): HomeItemsResourceEntity =
    HomeItemsResourceEntity(
        biId = biId,
        homeMenuItems = homeMenuItems.map(HomeItemMenuResource::toHomeMenuItemResourceEntity)
    )
