package com.beldarex.presentation.ui.gallery.gphotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.beldarex.domain.model.gallery.GoogleAccount
import com.beldarex.presentation.R

/**
 * Shows the connected Google Photos account with two choices: switch to another account or
 * disconnect this one. The choice goes to the parent fragment, which implements
 * [GPhotosSwitchAccountListener]; the dialog closes either way.
 */
class GPhotosSwitchAccountDialog : DialogFragment() {

    interface GPhotosSwitchAccountListener {
        fun onDisconnectAccount()
        fun onSwitchAccount()
    }

    private val listener: GPhotosSwitchAccountListener?
        get() = parentFragment as? GPhotosSwitchAccountListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gphotos_switch_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        view.findViewById<TextView>(R.id.account_name).text = arguments.getString(NAME_KEY)
        view.findViewById<TextView>(R.id.account_email).text = arguments.getString(EMAIL_KEY)
        view.findViewById<View>(R.id.btn_switch).setOnClickListener {
            listener?.onSwitchAccount()
            dismiss()
        }
        view.findViewById<View>(R.id.btn_disconnect).setOnClickListener {
            listener?.onDisconnectAccount()
            dismiss()
        }
    }

    companion object {
        private const val NAME_KEY = "NAME"
        private const val EMAIL_KEY = "EMAIL"

        fun show(fragment: Fragment, account: GoogleAccount) {
            GPhotosSwitchAccountDialog().apply {
                arguments = bundleOf(
                    NAME_KEY to listOf(account.firstName, account.lastName).filter { it.isNotEmpty() }.joinToString(" "),
                    EMAIL_KEY to account.email
                )
            }.show(fragment.childFragmentManager, "GPhotosSwitchAccountDialog")
        }
    }
}
