/*
 * Shows a bottom sheet with a video's embed code, produced by an EmbedCodeViewModel built from the
 * Video parcelable stored under the "video" argument. Each piece of view-model LiveData is wired
 * to a view. Embed HTML fills the text field, and the progress flag toggles the spinner and locks
 * both buttons. Messages show an error, or show info and then dismiss. Video events hand the video
 * to the share helper. The buttons only trigger view-model actions, and the results come back
 * through those observers.
 */
package com.valrebex.create.presentation.overflow.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.presentation.embed.EmbedCodeViewModel
import com.google.android.material.button.MaterialButton
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.base.BaseContentBottomSheetDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import messages.showError
import messages.showInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import share.Intention
import share.ShareIntentHelper

/**
 * Implementation of the Embed a Video bottom sheet
 */
class EmbedBottomSheetDialogFragment : BaseContentBottomSheetDialogFragment() {
    companion object {
        /**
         * Offset treated as unset: a target-fragment view y that truncates to 0 falls back to 16.
         */
        private const val DEFAULT_VALUE: Int = 0
    }

    private val viewModel by viewModel<EmbedCodeViewModel> {
        // Arguments must hold a Video under "video"; otherwise requireArguments or the non-null
        // assertion throws when the view model is first accessed.
        parametersOf(requireArguments().getParcelable<Video>("video")!!)
    }
    private val shareHandler by inject<ShareIntentHelper>()

    override fun getContentLayoutRes(): Int = R.layout.content_bottom_embed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHeaderTitle(R.string.overflow_bottom_embed_title)

        // Bind views
        val shareButton = view.findViewById<MaterialButton>(R.id.button_share)
        val copyButton = view.findViewById<MaterialButton>(R.id.button_copy)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        val embedField = view.findViewById<EditText>(R.id.edit_embed)

        // Update field text on change
        viewModel.embedHtmlLiveData.observe(
            viewLifecycleOwner,
            Observer {
                embedField.setText(it)
            }
        )

        // Error and info messages
        viewModel.errorMessages.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is EmbedCodeViewModel.EmbedMessage.ErrorMessage -> {
                        showError(this, it.text)
                    }
                    is EmbedCodeViewModel.EmbedMessage.InfoMessage -> {
                        // Placed at the top with the target fragment's view y as the offset; with
                        // no target, no view, or y truncating to 0 (e.g. 0.7 becomes 0), the
                        // offset is 16.
                        showInfo(
                            this,
                            it.text,
                            R.layout.view_embed_copied,
                            Gravity.TOP,
                            targetFragment?.view?.y?.toInt()?.takeIf { offset ->
                                offset != DEFAULT_VALUE
                            } ?: 16
                        )
                        dismissWithoutReport()
                    }
                }
            }
        )

        // Listen to requests for progress indicator
        viewModel.showProgress.observe(
            viewLifecycleOwner,
            Observer {
                progressBar.visibility = if (it) View.VISIBLE else View.GONE
                // While loading, both buttons are disabled, so no second share or copy request can
                // start.
                copyButton.isEnabled = !it
                shareButton.isEnabled = !it
            }
        )

        // Listen for share requests
        viewModel.videoEvents.observe(
            viewLifecycleOwner,
            Observer { video ->
                shareHandler.also {
                    // Without a target fragment nothing is shared and the sheet stays open.
                    targetFragment?.let { fragment ->
                        it.shareVideo(fragment, video, Intention.SHARE_EMBED_CODE, false)
                        dismissWithoutReport()
                    }
                }
            }
        )

        shareButton.setOnClickListener {
            viewModel.shareEmbed()
        }
        copyButton.setOnClickListener {
            viewModel.copyCodeToClipboard()
        }
    }
}
