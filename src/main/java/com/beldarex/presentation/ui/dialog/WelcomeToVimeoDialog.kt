/*
 * Welcome dialog that puts the package title passed in its arguments into the heading and picks a
 * matching description. It reports every dismissal to the hosting activity. The close cross and
 * the got-it button get DismissClickListener instances with kinds 0 and 1.
 */
package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.dialog.dialoglistener.WelcomeDialogInterface
import kotlinx.android.synthetic.main.fragment_welcome_to_vimeo.*
import unnamed.DismissClickListener

class WelcomeToVimeoDialog : BaseDialog() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This runs on every dismissal path; the activity must implement WelcomeDialogInterface or the
     * cast throws.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        (requireActivity() as WelcomeDialogInterface).onWelcomeDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_Translucent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_to_vimeo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "Business" and "Pro" choose their own description strings; any other or missing title
        // takes the else branch.
        val message = when (requireArguments().getString(KEY_PACKAGE_TITLE)) {
            VIMEO_BUSINESS -> getString(R.string.core_welcome_business_description)
            VIMEO_PRO -> getString(R.string.core_welcome_pro_description)
            else -> ""
        }

        // requireArguments throws if the dialog was shown without arguments; the raw title fills
        // the format argument.
        welcome_title.text =
            getString(R.string.core_welcome_to_vimeo_title, requireArguments().getString(KEY_PACKAGE_TITLE))
        welcome_description.text = message
        cross_close_btn.setOnClickListener(DismissClickListener(0, this))
        got_it_btn.setOnClickListener(DismissClickListener(1, this))

    }

    companion object {
        private const val KEY_PACKAGE_TITLE = "KEY_PACKAGE_TITLE"
        private const val VIMEO_BUSINESS = "Business"
        private const val VIMEO_PRO = "Pro"
    }

}
