/*
 * Shows a confirmation dialog for the local-upload terms, with Agree and Cancel buttons and a
 * message in which one keyword is accent-colored and tappable. Button taps and keyword taps all go
 * to the parent fragment through Interaction, so the dialog has to be hosted as a child of a
 * fragment that implements it. show checks that, stores the terms URL in the arguments and adds
 * the dialog to the fragment's child manager. The click handler later reads the URL back from
 * those arguments.
 */
package com.beldarex.presentation.ui.music.view.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.ui.base.view.themeColor

internal open class LocalUploadTermsDialog : BaseDialog() {

    interface Interaction {
        fun onLocalUploadTermsAgreed()

        fun onLocalUploadTermsCanceled()

        fun onOpenTerms(url: String)
    }

    /**
     * The cast runs on every access, so a parent that is missing or doesn't implement Interaction
     * fails only when a callback fires. show's require check covers the normal entry path.
     */
    private val interaction: Interaction
        get() = parentFragment as Interaction

    /**
     * requireArguments and the non-null assertion both rely on show having put KEY_URL into the
     * arguments. A dialog created any other way throws here on the first keyword tap.
     */
    private val termsUrl: String
        get() = requireArguments().getString(KEY_URL)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(R.string.core_local_music_terms_title, null) {
            buttonPositive = R.string.core_local_music_terms_agree
            buttonPositiveAction = {
                interaction.onLocalUploadTermsAgreed()
            }

            buttonNegative = R.string.core_general_cancel
            buttonNegativeAction = {
                interaction.onLocalUploadTermsCanceled()
            }

            isCancelable = false
            view = (
                LayoutInflater.from(requireContext()).inflate(R.layout.dialog_local_upload_terms, null).apply {
                    // The inflated layout's root must be a TextView or this cast throws.
                    // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                    // keyword is colored but does nothing.
                    this as TextView
                    text = provideClickableUrl()
                    movementMethod = LinkMovementMethod.getInstance()
                }
            )
        }
    }

    /**
     * The keyword is substituted into the format string, and only its first occurrence is spanned.
     * For example, with the message "Please read the Terms" and the keyword "Terms", startIndex is
     * 16 and endIndex is 21. The formatted message must contain the keyword, otherwise startIndex
     * is -1.
     */
    private fun provideClickableUrl(): SpannedString {
        return SpannableStringBuilder().apply {
            val keyword = getString(R.string.core_local_music_terms_message_keyword)
            val message = getString(R.string.core_local_music_terms_message, keyword)

            append(message)

            val startIndex = message.indexOf(keyword)
            val endIndex = startIndex + keyword.length

            setSpan(
                ForegroundColorSpan(requireContext().themeColor(R.attr.colorAccent)),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        interaction.onOpenTerms(termsUrl)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // ClickableSpan underlines by default. Turning that off leaves the accent
                        // color as the only visual cue that the keyword is a link.
                        ds.isUnderlineText = false
                    }
                },
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.let(::SpannedString)
    }

    companion object {
        private const val KEY_URL = "KEY_URL"

        fun show(
            fragment: Fragment,
            url: String
        ) {
            // This throws IllegalArgumentException before anything is shown. Using the child
            // fragment manager is what makes parentFragment resolve to this fragment.
            require(fragment is Interaction) {
                "$fragment must implement LocalUploadTermsDialog.Interaction"
            }

            LocalUploadTermsDialog()
                .apply {
                    arguments = bundleOf(
                        KEY_URL to url
                    )
                }
                .show(fragment.childFragmentManager, "LocalUploadTermsDialog")
        }
    }
}
