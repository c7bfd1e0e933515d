/*
 * Asks the user to confirm deleting a video and reports the choice to the fragment that opened it.
 * The factory stores the analytics origin and the video in the arguments and makes the calling
 * fragment the target, which must implement VideoActionListener. Button clicks and dismissal each
 * send a VideoAction to that listener together with the same video and origin.
 */
package com.valrebex.create.presentation.video.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R
import videomenu.VideoActionListener
import videomenu.VideoAction

class DeleteVideoDialog : VimeoBaseDialog(), DialogInterface.OnClickListener {

    /**
     * The arguments are read lazily on first use, so a dialog not created through newInstance
     * fails only when a value is first needed.
     */
    private val lazyOrigin = lazy {
        requireArguments().getParcelable<AnalyticsOrigin>(KEY_ORIGIN)!!
    }
    private val lazyVideo = lazy {
        requireNotNull(requireArguments().getParcelable<Video>(KEY_VIDEO))
    }

    override val dialogThemeRes = R.style.VimeoDeleteVideoDialog

    /**
     * Throws ClassCastException if the target is missing or does not implement the listener;
     * newInstance checks this up front.
     */
    private fun requireListener(): VideoActionListener {
        return targetFragment as VideoActionListener
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                requireListener().onActionSelected(VideoAction.DELETE, lazyVideo.value, lazyOrigin.value)
            }
            // Cancel dismisses explicitly, which runs onDismiss, so the listener receives CANCEL
            // followed by DISMISS.
            DialogInterface.BUTTON_NEGATIVE -> {
                requireListener().onActionSelected(VideoAction.CANCEL, lazyVideo.value, lazyOrigin.value)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createBuilder()

        builder.setTitle(R.string.overflow_action_delete_dialog_title_new)
        builder.setMessage(R.string.overflow_action_delete_dialog_message_new)
        builder.setPositiveButton(R.string.delete_dialog_positive, this)
        builder.setNegativeButton(R.string.core_general_cancel, this)

        // Sent every time the dialog is created, including when it is recreated from saved state.
        BigPictureEventSender.sendViewDeleteMovieNotification(requireListener().describe(lazyVideo.value))

        return builder.create()
    }

    /**
     * Reports DISMISS on every dismissal, so it can also follow a DELETE or CANCEL choice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        requireListener().onActionSelected(VideoAction.DISMISS, lazyVideo.value, lazyOrigin.value)
    }

    companion object Factory {

        private const val KEY_ORIGIN = "KEY_ORIGIN"
        private const val KEY_VIDEO = "KEY_VIDEO"

        fun newInstance(callingFragment: Fragment, origin: AnalyticsOrigin, video: Video): DeleteVideoDialog {
            val dialog = DeleteVideoDialog()

            // The bundle is sized for its two entries.
            val args = Bundle(2).apply {
                putParcelable(KEY_ORIGIN, origin)
                putParcelable(KEY_VIDEO, video)
            }

            dialog.arguments = args

            // The listener check runs before the dialog is returned, so a caller that is not a
            // listener fails at creation rather than on a later click.
            val target = callingFragment as? VideoActionListener
            if (target != null) {
                dialog.setTargetFragment(callingFragment, 1)
            } else {
                throw IllegalStateException(
                    "Must implement ${VideoActionListener::class.java.simpleName}",
                )
            }

            return dialog
        }
    }
}
