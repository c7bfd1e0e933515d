/*
 * Launches the system share sheet for a video's direct link, review link or embed code. When
 * asked, it first checks the video's name and privacy and may show a warning dialog instead of
 * sharing. The share carries a broadcast PendingIntent so SharingBroadcastReceiver gets analytics
 * extras when a target is picked.
 */
package share

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import com.valrebex.create.event.ShareOption
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.onlyme.OnlyMeVideoWarningBottomDialog
import com.valrebex.create.util.share.SharingBroadcastReceiver
import com.vimeocreate.videoeditor.moviemaker.R
import app.startup2.VideoDownloadUtils
import app.publish2.OverflowMenuHandler

object ShareIntentHelper {
    fun shareVideo(fragment: Fragment, video: Video, intention: Intention, showOnlyMeWarning: Boolean) {
        // A detached fragment has no context, so nothing is shared.
        val context = fragment.context ?: return

        if (showOnlyMeWarning) {
            // A true result means the dialog was shown, and the share stops here.
            val shouldInterruptShare = showOnlyMeWarningIfNeeded(fragment, video, intention)
            if (shouldInterruptShare) {
                return
            }
        }

        val sharedUrl: String? = when (intention) {
            Intention.SHARE_VIDEO_LINK -> video.sharedUrls?.direct
            Intention.SHARE_REVIEW_LINK -> video.sharedUrls?.review
            Intention.SHARE_EMBED_CODE -> video.embed?.html?.let {
                context.getString(R.string.overflow_bottom_embed_share_body, it)
            }
        }

        // A video without the requested link or embed HTML shares nothing.
        if (sharedUrl == null) {
            return
        }

        val privacy = video.privacy
        val vsid = video.vsid
        val clipId = video.vimeoVideoId

        val analyticsBroadcastReceiverIntent = Intent(context, SharingBroadcastReceiver::class.java)
        val shareType = when (intention) {
            Intention.SHARE_VIDEO_LINK -> ShareOption.VIDEO_LINK
            Intention.SHARE_REVIEW_LINK -> ShareOption.REVIEW_LINK
            Intention.SHARE_EMBED_CODE -> ShareOption.EMBED_CODE
        }
        analyticsBroadcastReceiverIntent.putExtra("share_option", shareType.analyticsName)
            .putExtra("privacy", privacy.name)
            .putExtra("vsid", vsid)
            .putExtra("clip_id", clipId)
        // With request code 0 and FLAG_UPDATE_CURRENT, each share reuses one PendingIntent and
        // overwrites its extras. Android 12 and later require a mutability flag, and the chooser
        // fills in the chosen component.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            analyticsBroadcastReceiverIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.data = Uri.parse(sharedUrl)
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl)
        if (intention == Intention.SHARE_EMBED_CODE) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.overflow_bottom_embed_share_title))
        }
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        sendIntent.type = "text/plain"

        // The shared text doubles as the chooser title; the IntentSender fires the analytics
        // broadcast once a target is chosen.
        val intent = Intent.createChooser(sendIntent, sharedUrl, pendingIntent?.intentSender)
        // Returns without starting anything when no activity can handle the chooser.
        intent?.resolveActivity(context.packageManager) ?: return
        fragment.startActivity(intent)
    }

    fun showOnlyMeWarningIfNeeded(fragment: Fragment, video: Video, intention: Intention): Boolean {
        val isApproved = when (intention) {
            Intention.SHARE_VIDEO_LINK -> {
                // Link shares pass only when the name is non-empty and privacy is ANYBODY; any
                // other privacy triggers the warning.
                video.name.isNotEmpty() && video.privacy == Privacy.ANYBODY
            }

            Intention.SHARE_REVIEW_LINK -> {
                video.name.isNotEmpty() && video.privacy == Privacy.ANYBODY
            }

            Intention.SHARE_EMBED_CODE -> {
                // Embed code doesn't care about the password setting.
                when (video.privacy) {
                    // Embed code is refused only for NOBODY privacy.
                    Privacy.NOBODY -> false
                    else -> true
                }
            }
        }

        val didShowDialog = !isApproved
        if (didShowDialog) {
            OnlyMeVideoWarningBottomDialog.newInstance(
                videoBundle = VideoDownloadUtils.toVideoBundle(video),
                intentionIndex = intention.ordinal,
            ).apply {
                (fragment as? OverflowMenuHandler).let {
                    // A fragment that does not implement OverflowMenuHandler fails with
                    // IllegalStateException before the dialog is shown.
                    checkNotNull(it) { "Must implement ${OverflowMenuHandler::class.java.simpleName}" }
                }
                setTargetFragment(fragment, 0)
                show(fragment.parentFragmentManager, "OnlyMeVideoWarningBottomDialog")
            }
        }
        // Tells shareVideo whether to stop; true exactly when the video was not approved.
        return didShowDialog
    }
}
