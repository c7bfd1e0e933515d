package permission

import com.valrebex.create.framework.domain.model.Video
import overflow.OverflowMenuAction

fun OverflowMenuAction.toRoute(video: Video): UserPermission {
    return when (this) {
        OverflowMenuAction.ShareVimeoLink -> UserPermission.ShareVimeoLink(video)
        OverflowMenuAction.ShareFile -> UserPermission.ShareVideoFile(video)
        OverflowMenuAction.ShareSocial -> UserPermission.PublishToSocial2(video)
        OverflowMenuAction.Embed -> UserPermission.Embed2(video)
        OverflowMenuAction.ShareReviewLink -> UserPermission.ShareReviewLink(video)

        OverflowMenuAction.Download -> UserPermission.Download(video)

        OverflowMenuAction.ShareVideo -> UserPermission.Disabled.instance
        OverflowMenuAction.NotSupportedByPaywall -> UserPermission.Allowed.instance
        OverflowMenuAction.NotSupported -> UserPermission.Available.instance
        OverflowMenuAction.Publish -> UserPermission.Unavailable.instance
        OverflowMenuAction.NotSupportedByPlan -> UserPermission.Blocked.instance
        OverflowMenuAction.UploadInProgress -> UserPermission.PublishToSocial2(video)
        OverflowMenuAction.EncodingReadyUpsale -> UserPermission.PublishToSocial2(video)
        OverflowMenuAction.Encoding -> UserPermission.PublishToSocial2(video)
        OverflowMenuAction.FileError -> UserPermission.PublishToSocial2(video)
    }
}
