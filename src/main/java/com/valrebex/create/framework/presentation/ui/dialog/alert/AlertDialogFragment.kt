/*
 * Builds an alert dialog from a parcelable DialogArgs stored in the fragment arguments, optionally
 * themed by an injected ValueProvider, and reports its lifecycle as events. Create it through
 * Factory.newInstance, which stores the args, the target fragment and the cancelable flag before
 * it is shown. Every event goes through dispatchEvent, which posts it from a coroutine in
 * lifecycleScope. On dismiss, the target fragment also gets a direct callback if it implements
 * AlertDialogCallback. Because a cancel is followed by a dismiss, a cancelled dialog emits both
 * DismissNotification and DismissedNotification.
 */
package com.valrebex.create.framework.presentation.ui.dialog.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import dialog.AlertDialogCallback
import dialog.AlertDialogDelegate
import dialog.DialogArgs
import dialog.AlertPositiveClickListener
import dialog.DismissNotification
import dialog.DismissedNotification
import dialog.NegativeClickListener
import dialog.PositiveClickListener
import dialog.ShowNotification
import dialog.ValueProvider
import dialog.postEvent
import dialog.UpsellNotification
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.inject

/**
 * Alert dialog built from [DialogArgs].
 *
 * Dispatches [ShowNotification] when the dialog is created, [DismissNotification]
 * when it is cancelled and [DismissedNotification] whenever it is dismissed.
 */
class AlertDialogFragment : BaseDialogFragment() {

    /**
     * This is first read in onCreateDialog. requireArguments throws if the fragment was built
     * without arguments. A missing key yields null, and then the dialog gets no title, message or
     * buttons.
     */
    private val args by lazy { requireArguments().getParcelable<DialogArgs>(KEY_ARGS) }
    internal val eventDelegate: AlertDialogDelegate by inject()
    private val theme: ValueProvider by inject()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dispatchEvent(DismissNotification(tag))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A non-null value is passed as the theme resource for the builder. If it is null, the
        // builder uses the context's default alert theme.
        val builder = theme.value?.let {
            AlertDialog.Builder(requireContext(), it)
        } ?: AlertDialog.Builder(requireContext())
        args?.apply {
            title?.let { text -> builder.setTitle(text) }
            // dialog message
            message?.let { text -> builder.setMessage(text) }
            positiveButtonText?.let { text ->
                builder.setPositiveButton(text, AlertPositiveClickListener(this@AlertDialogFragment))
            }
            negativeButtonText?.let { text ->
                builder.setNegativeButton(text, NegativeClickListener(this@AlertDialogFragment))
            }
            neutralButtonText?.let { text ->
                builder.setNeutralButton(text, PositiveClickListener(this@AlertDialogFragment))
            }
        }
        // This fires while the dialog is being built, before builder.create() returns, not when it
        // actually appears on screen.
        dispatchEvent(ShowNotification(tag))
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dispatchEvent(DismissedNotification(tag))
        // Dispatch existing callbacks for existing implementers
        val callback = targetFragment as? AlertDialogCallback
        if (callback == null) {
            AppLogger.warn("You must implement AlertDialogCallback to get callbacks")
        } else {
            // tag!! throws if the fragment was shown without a tag.
            callback.onAlertDialogDismissed(tag!!)
        }
    }

    fun dispatchEvent(event: UpsellNotification) {
        // The coroutine is bound to the fragment lifecycle, so it is cancelled once that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            postEvent(this@AlertDialogFragment, event)
        }
    }

    object Factory {

        fun newInstance(
            targetFragment: Fragment?,
            dialogArgs: DialogArgs
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = bundleOf(KEY_ARGS to dialogArgs)
                // The target fragment may be null. In that case onDismiss only logs a warning
                // instead of calling back.
                setTargetFragment(targetFragment, TARGET_REQUEST_CODE)
                // This is set before showing, so it controls whether back presses and outside
                // touches can cancel the dialog and reach onCancel.
                isCancelable = dialogArgs.isCancelable
            }
        }
    }

    companion object {
        private const val TARGET_REQUEST_CODE = 0
        private const val KEY_ARGS = "KEY_ARGS"
    }
}
