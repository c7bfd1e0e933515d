/*
 * Shows SsoLoginDialogContent in a dialog with no title and a transparent, full-screen window, so
 * only the composed UI appears over the activity.
 */
package com.valrebex.create.presentation.login.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.login.SsoLoginDialogContent

internal class SsoLoginDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Dialogs need a top-level view, so a full-size RelativeLayout is set as the content.
        val contentView = RelativeLayout(activity)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setContentView(contentView)

        // The transparent background and MATCH_PARENT size make the window fill the screen without
        // the dialog theme's background showing around the content.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }

    /**
     * DialogFragment sets this returned view as the dialog's content, which replaces the
     * placeholder layout. The content object receives this fragment and is then invoked inside the
     * composition.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(requireContext()).apply {
                setContent { SsoLoginDialogContent(this@SsoLoginDialogFragment)() }
            }
}
