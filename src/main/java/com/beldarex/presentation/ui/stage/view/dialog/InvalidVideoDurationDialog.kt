/*
 * Explains why a video's duration is rejected, either as too long or too short. show puts the flag
 * and the maximum duration into the arguments. title and body read them back when onCreateDialog
 * runs, and the flag picks the title and the message.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class InvalidVideoDurationDialog : BaseDialog() {

    private val body: String
        get() {
            // requireArguments throws if no bundle was set; if the key is missing the flag
            // defaults to false, which picks the too-short text.
            val isVideoTooLong = requireArguments().getBoolean(KEY_TOO_LONG, false)
            return if (isVideoTooLong) {
                val minutes = getString(R.string.core_video_too_long_regexp_minutes)
                // The maximum is read only on the too-long path. For example, isTooLong true with
                // maxDuration 3 formats the too-long string with 3 and the minutes text; the
                // too-short message ignores maxDuration.
                val maxDuration = requireArguments().getInt(KEY_MAX_DURATION)
                getString(R.string.core_video_too_long_regexp, maxDuration, minutes)
            } else getString(R.string.core_video_more_scenes_short_video)
        }

    private val title: String
        get() {
            val isVideoTooLong = requireArguments().getBoolean(KEY_TOO_LONG, false)
            return getString(if (isVideoTooLong) R.string.core_video_too_long else R.string.core_video_too_short)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(title, body)
    }

    companion object {

        private const val KEY_TOO_LONG = "KEY_TOO_LONG"
        private const val KEY_MAX_DURATION = "KEY_MAX_DURATION"

        fun show(fragment: Fragment, isTooLong: Boolean, maxDuration: Int) {
            InvalidVideoDurationDialog().apply {
                arguments = bundleOf(
                    KEY_TOO_LONG to isTooLong,
                    KEY_MAX_DURATION to maxDuration,
                )
            }.show(fragment.childFragmentManager, "InvalidVideoDurationDialog")
        }
    }
}
