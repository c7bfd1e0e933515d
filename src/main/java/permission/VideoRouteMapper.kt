package permission

import com.valrebex.create.framework.domain.model.Video
import overflow.OverflowMenuAction

/**
 * Turns an overflow menu action into the UserPermission value for the given video. Because the
 * when is the return value, it must be exhaustive, so a new action does not compile until it is
 * mapped here.
 */
fun OverflowMenuAction.toRoute(video: Video): UserPermission {
    return when (this) {
        OverflowMenuAction.SHARE_VIMEO_LINK -> UserPermission.ShareVimeoLink(video)
        OverflowMenuAction.SHARE_VIDEO_FILE -> UserPermission.ShareVideoFile(video)
        // This action and the four social actions below all produce PublishToSocial(video), so
        // callers cannot tell them apart from the result.
        OverflowMenuAction.MORE_SHARE_OPTIONS -> UserPermission.PublishToSocial(video)
        OverflowMenuAction.EMBED -> UserPermission.Embed(video)
        OverflowMenuAction.SHARE_REVIEW_LINK -> UserPermission.ShareReviewLink(video)

        OverflowMenuAction.DOWNLOAD -> UserPermission.Download(video)

        // These five actions map to fixed values that do not carry the video.
        OverflowMenuAction.EDIT -> UserPermission.Disabled
        OverflowMenuAction.DUPLICATE -> UserPermission.Allowed
        OverflowMenuAction.ANALYTICS -> UserPermission.Available
        OverflowMenuAction.SETTINGS -> UserPermission.Restricted
        OverflowMenuAction.DELETE -> UserPermission.Blocked
        OverflowMenuAction.FACEBOOK -> UserPermission.PublishToSocial(video)
        OverflowMenuAction.YOUTUBE -> UserPermission.PublishToSocial(video)
        OverflowMenuAction.INSTAGRAM -> UserPermission.PublishToSocial(video)
        OverflowMenuAction.PINTEREST -> UserPermission.PublishToSocial(video)
    }
}
